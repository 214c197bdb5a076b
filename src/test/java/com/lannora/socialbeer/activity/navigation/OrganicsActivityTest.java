/*
 * Tests the organics screen: once loaded, its beer tab and its brewery tab show the organic names
 * but not the others, and the screen takes the beer colour. It relies on ExplorerActivityTest's
 * list, tapTab and assertStarts helpers. Pages are read through
 * pagerAdapter.getRegisteredFragment, with beers on page 0 and breweries on page 1.
 */
package com.lannora.socialbeer.activity.navigation;

import static com.lannora.socialbeer.activity.navigation.ExplorerActivityTest.assertStarts;
import static com.lannora.socialbeer.activity.navigation.ExplorerActivityTest.list;
import static com.lannora.socialbeer.activity.navigation.ExplorerActivityTest.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;

import org.junit.Test;

public class OrganicsActivityTest extends AppTest {

    /** Job 17: opened (as after a purchase), the tabs list organic beers and breweries only. */
    @Test
    public void theTabsListOrganicItemsOnly() throws Exception {
        notFirstLaunch();
        OrganicsActivity activity = start(OrganicsActivity.class);
        RecyclerView beers = list(activity.pagerAdapter.getRegisteredFragment(0));
        // idleUntil waits for the beer list to load; the absence check below runs only after this,
        // so a missing name means it was filtered out and not just not yet arrived.
        assertTrue(idleUntil(() -> titles(beers).contains("Green Valley Organic Wheat")));
        assertFalse(titles(beers).contains("Harbour Pale Ale"));
        // The add button must start the beer creation screen.
        assertStarts(CreateBeerActivity.class, activity.getAddButton());

        // The tab is tapped before page 1 is looked up, so its fragment is the one the pager
        // shows.
        tapTab(activity, "BREWERY");
        RecyclerView breweries = list(activity.pagerAdapter.getRegisteredFragment(1));
        assertTrue(idleUntil(() -> titles(breweries).contains("Green Valley Organic Brewers")));
        assertFalse(titles(breweries).contains("Old Mill Ales"));
    }

    /** Job 17: the beer tab takes the beers' colour. */
    @Test
    public void theBeerTabTakesTheBeerColour() throws Exception {
        notFirstLaunch();
        OrganicsActivity activity = start(OrganicsActivity.class);
        // getThemeColor returns a colour resource id, so both sides are resolved to colour values
        // before they are compared.
        assertEquals(activity.getResources().getColor(R.color.beer_primary),
                activity.getResources().getColor(activity.getThemeColor()));
    }
}
