/*
 * Starts the availability explorer and reads lists from its pager adapter's registered pages by
 * index: page 0 for the first tab and page 7 after the Winter tab is tapped. It checks that a beer
 * shows only under its own availability, that a card opens beer details, and that the add button
 * opens the create-beer screen.
 */
package com.lannora.socialbeer.activity.navigation;

import static com.lannora.socialbeer.activity.navigation.ExplorerActivityTest.assertStarts;
import static com.lannora.socialbeer.activity.navigation.ExplorerActivityTest.items;
import static com.lannora.socialbeer.activity.navigation.ExplorerActivityTest.list;
import static com.lannora.socialbeer.activity.navigation.ExplorerActivityTest.tapTab;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;

import org.junit.Test;

public class AvailabilityExplorerActivityTest extends AppTest {

    /** Job 16: a tab per availability lists the beers available so; a card opens its beer. */
    @Test
    public void eachTabListsTheBeersOfItsAvailability() throws Exception {
        notFirstLaunch();
        AvailabilityExplorerActivity activity = start(AvailabilityExplorerActivity.class);
        // Page 0 is read before any tab tap, so the first page must be registered right after
        // start.
        RecyclerView yearRound = list(activity.pagerAdapter.getRegisteredFragment(0));
        assertTrue(idleUntil(() -> items(yearRound) > 0));
        assertFalse(titles(yearRound).contains("Northwind Winter Bock"));
        // items() leaves out two header placeholder cells, so child 2 is taken as the first beer
        // card.
        assertStarts(BeerDetailsActivity.class, yearRound.getChildAt(2));

        tapTab(activity, "Winter");
        // Index 7 is looked up only after the Winter tab is tapped, so that page must be
        // registered once Winter is selected.
        RecyclerView winter = list(activity.pagerAdapter.getRegisteredFragment(7));
        assertTrue(idleUntil(() -> titles(winter).contains("Northwind Winter Bock")));
        assertFalse(titles(winter).contains("Harbour Pale Ale"));
    }

    /** Job 16: the add button starts the create-beer screen. */
    @Test
    public void theAddButtonStartsCreateBeer() throws Exception {
        notFirstLaunch();
        AvailabilityExplorerActivity activity = start(AvailabilityExplorerActivity.class);
        assertStarts(CreateBeerActivity.class, activity.getAddButton());
    }
}
