/*
 * Sets up the app's SQLite store once and then hands out repositories from it. initialize must be
 * called first: it creates the single instance and builds the IRepositoryStore from a
 * RepositoryStoreConfig holding the table creation and upgrade SQL. Until then getInstance and
 * getStore return null. Both the instance and the store are static, so every caller shares one
 * AndroidRepositoryStore and the repositories it caches.
 */
package com.lannora.beerify.persistence;

import android.content.Context;

import com.lannora.beerify.persistence.api.repo.AndroidRepository;
import com.lannora.beerify.persistence.api.store.AndroidRepositoryStore;
import com.lannora.beerify.persistence.api.store.IRepositoryStore;
import com.lannora.beerify.persistence.api.store.RepositoryStoreConfig;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;

/**
 * Bootstrapper for the Beerify App SQLite Database.
 */
public class PersistenceModule {

    private static final String TAG = PersistenceModule.class.getName();

    private static PersistenceModule instance;

    private static IRepositoryStore store;

    private PersistenceModule() {
        // Nothing To Do. Just hide constructor.
    }

    /**
     * Only the first call builds anything. Later calls return the existing instance and ignore
     * their context, database name and version arguments.
     */
    public static PersistenceModule initialize (final Context context, final String databaseName, final int version) {
        if (instance == null) {
            instance = new PersistenceModule();
            configureStore(context, databaseName, version);
        }
        return instance;
    }

    public static PersistenceModule getInstance() {
        return instance;
    }

    public static IRepositoryStore getStore() {
        return store;
    }

    /**
     * Delegates to the shared store, which creates a repository on its first request and returns
     * the cached one after that.
     */
    public <R extends AndroidRepository<?>> R getRepository(Class<R> repositoryClass) {
        return getStore().getRepository(repositoryClass);
    }

    /**
     * Collects create statements, which run in order when the database file is first made. It also
     * collects upgrade statements, which run when the requested version is higher than the stored
     * one, after which the create statements run again.
     */
    private static void configureStore(final Context context, final String databaseName, final int version) {
        final RepositoryStoreConfig.Builder builder = RepositoryStoreConfig.newBuilder();
        builder.setDatabaseName(databaseName).setVersion(version);

        // Create Tables
        builder.addCreateStatement(FavoriteRepository.createTableSql);

        // Create Table Filters
        builder.addCreateStatement("CREATE TABLE beer_filters"
                + "("
                + "id INTEGER PRIMARY KEY,"
                + "vintage TEXT,"
                + "availability TEXT,"
                + "abv TEXT,"
                + "ibu TEXT,"
                + "srm TEXT,"
                + "organic TEXT,"
                + "sort_order TEXT,"
                + "order_field TEXT,"
                + "label TEXT,"
                + "name TEXT,"
                + "desc TEXT,"
                + "update_since INTEGER,"
                + "option_type INTEGER,"
                + "is_default INTEGER"
                + ")");

        // Each filter table has its own column set. id is INTEGER PRIMARY KEY, so SQLite assigns
        // it when an insert leaves it out.
        builder.addCreateStatement("CREATE TABLE brewery_filters"
                + "("
                + "id INTEGER PRIMARY KEY,"
                + "name TEXT,"
                + "desc TEXT,"
                + "established TEXT,"
                + "update_since TEXT,"
                + "organic TEXT,"
                + "has_image TEXT,"
                + "sort_order TEXT,"
                + "order_field TEXT,"
                + "option_type INTEGER,"
                + "is_default INTEGER"
                + ")");

        builder.addCreateStatement("CREATE TABLE guild_filters"
                + "("
                + "id INTEGER PRIMARY KEY,"
                + "name TEXT,"
                + "desc TEXT,"
                + "established TEXT,"
                + "update_since TEXT,"
                + "has_image TEXT,"
                + "sort_order TEXT,"
                + "order_field TEXT,"
                + "option_type INTEGER,"
                + "is_default INTEGER"
                + ")");

        builder.addCreateStatement("CREATE TABLE event_filters"
                + "("
                + "id INTEGER PRIMARY KEY,"
                + "name TEXT,"
                + "desc TEXT,"
                + "established TEXT,"
                + "update_since TEXT,"
                + "has_image TEXT,"
                + "sort_order TEXT,"
                + "order_field TEXT,"
                + "tye TEXT,"
                + "option_type INTEGER,"
                + "is_default INTEGER"
                + ")");


        // Drop existing tables on upgrade
        builder.addUpgradeStatement("DROP TABLE IF EXISTS favourite");
        // Together with the favourite drop above, these remove every table created here. The
        // create statements that onUpgrade runs next therefore start from an empty schema, and all
        // saved favourites and filters are discarded on a version bump.
        builder.addUpgradeStatement("DROP TABLE IF EXISTS beer_filters");
        builder.addUpgradeStatement("DROP TABLE IF EXISTS brewery_filters");
        builder.addUpgradeStatement("DROP TABLE IF EXISTS guild_filters");
        builder.addUpgradeStatement("DROP TABLE IF EXISTS event_filters");

        // Only builds the helper. SQLiteOpenHelper opens the file and runs onCreate or onUpgrade
        // later, on the first getWritableDatabase call.
        store = new AndroidRepositoryStore(context, builder.build());
    }

}
