/*
 * Opens the app's SQLite database through SQLiteOpenHelper, using the name, version and SQL held
 * in a RepositoryStoreConfig. It also creates and caches repositories, giving each one a
 * back-reference to this helper so it can fetch the writable database.
 */
package com.lannora.beerify.persistence.api.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;

import com.lannora.beerify.persistence.api.repo.AndroidRepository;

/**
 * Concrete Implementation of {@link IRepositoryStore} for Android Persistence.
 */
public class AndroidRepositoryStore
        extends SQLiteOpenHelper
        implements IRepositoryStore {

    private static final String TAG = AndroidRepositoryStore.class.getName();

    private final RepositoryStoreConfig config;

    /**
     * Keyed by the hashCode of the repository's class name, since SparseArray takes int keys.
     */
    private final SparseArray<AndroidRepository<?>> repositories;

    public AndroidRepositoryStore(final Context context, final RepositoryStoreConfig config) {
        super(context, config.getDatabaseName(), null, config.getVersion());
        this.config = config;
        this.repositories = new SparseArray<>();
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        for (final String sql : config.getCreateStatements()) {
            database.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
        for (final String sql : config.getUpgradeStatements()) {
            database.execSQL(sql);
        }
        // Rebuilds the schema after the upgrade statements have dropped the old tables.
        onCreate(database);
    }

    @Override
    public <R extends AndroidRepository<?>> R getRepository(final Class<R> repositoryClass) {
        AndroidRepository<?> repository = repositories.get(repositoryClass.getName().hashCode());
        if (repository == null) {
            try {
                // Requires a public no-argument constructor. If reflection fails, the error is
                // logged, nothing is cached and null is returned, so the next call tries again.
                repository = repositoryClass.newInstance();
                repository.setStore(this);
                repositories.put(repositoryClass.getName().hashCode(), repository);
            } catch (InstantiationException | IllegalAccessException e) {
                Log.e(TAG, "Error instantiating Repository for class " + repositoryClass.getName(), e);
            }
        }
        return (R) repository;
    }
}
