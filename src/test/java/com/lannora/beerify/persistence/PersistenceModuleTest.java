/*
 * Opens the persistence module on a Robolectric application and toggles one beer's favourite on,
 * off and on again through FavoriteRepository. It then checks the SQLite tables behind the
 * repository before and after a direct onUpgrade call. The single test depends on this order: the
 * third toggle puts a row back, so a zero count after the upgrade shows the row went with the
 * tables.
 */
package com.lannora.beerify.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.persistence.api.store.AndroidRepositoryStore;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.beer.Beer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs on Robolectric's Android runtime with a plain Application, so the SQLite database under
 * test is real.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistenceModuleTest {

    /** Job 76: the favourites store as the app opens it; toggles, reads, counts; its tables. */
    @Test
    public void job76_favouritesToggleReadAndCountInTheSocialBeerStore() {
        // Opened at version 1, which is also the old version handed to onUpgrade below.
        PersistenceModule module = PersistenceModule.initialize(RuntimeEnvironment.getApplication(), "SocialBeer", 1);
        FavoriteRepository favourites = module.getRepository(FavoriteRepository.class);
        Beer beer = new Beer();
        beer.setId("b1");
        beer.setName("Pale Ale");
        Images images = new Images();
        images.setMedium("http://img/b1.png");
        beer.setImages(images);

        // toggleFavourite returns the new state: true after adding, false after removing.
        assertTrue(favourites.toggleFavourite(EExplorerType.BEER, beer));
        assertTrue(favourites.isFavourite("b1"));
        assertEquals(1, favourites.countFavourites(EExplorerType.BEER));
        // Counts are kept per type, so the beer favourite does not count as a brewery.
        assertEquals(0, favourites.countFavourites(EExplorerType.BREWERY));
        ExplorerObject read = favourites.getFavourites(EExplorerType.BEER).get(0);
        assertEquals("b1", read.getId());
        assertEquals("Pale Ale", read.getName());
        assertEquals("http://img/b1.png", read.getImageUrl());

        assertFalse(favourites.toggleFavourite(EExplorerType.BEER, beer));
        assertFalse(favourites.isFavourite("b1"));
        assertTrue(favourites.getFavourites(EExplorerType.BEER).isEmpty());

        // the store's tables; an upgrade drops them all and creates them empty
        favourites.toggleFavourite(EExplorerType.BEER, beer);
        // The cast reaches getWritableDatabase and onUpgrade on the store the module opened.
        AndroidRepositoryStore store = (AndroidRepositoryStore) PersistenceModule.getStore();
        SQLiteDatabase database = store.getWritableDatabase();
        String[] expected = {"beer_filters", "brewery_filters", "event_filters", "favourite", "guild_filters"};
        assertEquals(Arrays.asList(expected), tables(database));
        // Called directly from 1 to 2 instead of reopening the database at a higher version.
        store.onUpgrade(database, 1, 2);
        assertEquals(Arrays.asList(expected), tables(database));
        // Zero here, although one favourite existed just before, shows the upgrade emptied the
        // favourite table.
        assertEquals(0, favourites.countFavourites(EExplorerType.BEER));
    }

    private static List<String> tables(SQLiteDatabase database) {
        List<String> names = new ArrayList<>();
        // Lists user tables in name order and leaves out the sqlite and android metadata tables,
        // so the expected array must be sorted the same way.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'android%' AND name NOT LIKE 'sqlite%' ORDER BY name", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }
}
