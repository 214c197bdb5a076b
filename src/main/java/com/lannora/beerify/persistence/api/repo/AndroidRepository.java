package com.lannora.beerify.persistence.api.repo;

import android.database.sqlite.SQLiteDatabase;

import com.lannora.beerify.model.common.Item;
import com.lannora.beerify.persistence.api.store.AndroidRepositoryStore;

/**
 * Abstract Class that represents a SQL Repository Provider.
 * It is the responsibility of each subclass to provide SQL sentences and logic for its handling entity.
 * Performance is the responsibility of the Repository.
 *
 */
public abstract class AndroidRepository<M extends Item> {

    /**
     * Set by AndroidRepositoryStore right after reflective creation. Subclasses therefore need a
     * public no-argument constructor, and getDatabase throws if store was never set.
     */
    private AndroidRepositoryStore store;

    public void setStore(AndroidRepositoryStore store) {
        this.store = store;
    }

    public SQLiteDatabase getDatabase () {
        return store.getWritableDatabase();
    }
}
