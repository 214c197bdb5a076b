/*
 * Tests that the profile's Favorites button opens the favourites screen with its four tabs, and
 * that tapping a kept item opens that item's details. Items are stored in the favourite repository
 * before any screen starts, so the favourites screen shows them when it opens. The local tap
 * helper clicks the card that holds a text and returns the next started intent. The test then
 * checks how each item's id travels in that intent's extras.
 */
package com.lannora.socialbeer.activity.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lannora.beerify.model.common.EExplorerType;
import com.lannora.beerify.model.common.ExplorerObject;
import com.lannora.beerify.persistence.PersistenceModule;
import com.lannora.beerify.persistence.repository.explorer.FavoriteRepository;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.details.BeerGlassActivity;
import com.lannora.socialbeer.activity.navigation.BeerProfileActivity;
import com.lannora.socialbeer.activity.navigation.BeerProfileActivityTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FavoritesActivityTest extends AppTest {

    private static void keep(EExplorerType type, String id, String name) {
        ExplorerObject item = new ExplorerObject();
        item.setId(id);
        item.setName(name);
        // Stores the item straight through the repository, under the given type, with only an id
        // and a name.
        PersistenceModule.getInstance().getRepository(FavoriteRepository.class).toggleFavourite(type, item);
    }

    /** The texts shown on the screen, in order. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Unlike the details helpers, this collects text views whether they are shown or not.
        for (TextView view : findAll(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** Taps the card that shows the text; the screen it opens. */
    private static Intent tap(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                ((View) view.getParent().getParent()).performClick();
            }
        }
        // Only the first started intent is returned; a second one, if any, stays queued.
        return nextStartedActivity();
    }

    /** Job 61: the profile's Favorites button opens the kept items in their tabs; a tap opens one. */
    @Test
    public void favouritesShowInTheirTabsAndOpen() throws Exception {
        keep(EExplorerType.BEER, "nwPils", "Northwind Pils");
        keep(EExplorerType.GLASS, "2", "Mug");
        // These two calls set up the app state needed before BeerProfileActivity is started.
        notFirstLaunch();
        BeerProfileActivityTest.owner("Ann", "ann@mail.example");
        start(BeerProfileActivity.class).findViewById(R.id.beer_profile_activity_favorites).performClick();
        Intent favourites = nextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), favourites.getComponent().getClassName());
        FavoritesActivity activity = start(FavoritesActivity.class, favourites);

        View screen = activity.getWindow().getDecorView();
        List<String> texts = texts(screen);
        assertTrue(texts.containsAll(Arrays.asList("BEERS", "BREWERIES", "GUILDS", "GLASSES")));
        // an empty tab shows how to fill it
        assertTrue(texts.contains("No favourite brewery yet. Tap the heart on a brewery to keep it here."));

        Intent beer = tap(screen, "Northwind Pils");
        assertEquals(BeerDetailsActivity.class.getName(), beer.getComponent().getClassName());
        // The part of the token before the first colon must be the beer's id.
        assertEquals("nwPils", beer.getStringExtra("EXTRA_OBJECT_TOKEN").split(":")[0]);
        Intent glass = tap(screen, "Mug");
        assertEquals(BeerGlassActivity.class.getName(), glass.getComponent().getClassName());
        // The glass kept under "2" must arrive as int extra 2. The default of 0 is what a missing
        // extra would give.
        assertEquals(2, glass.getIntExtra("GLASS_ID", 0));
    }
}
