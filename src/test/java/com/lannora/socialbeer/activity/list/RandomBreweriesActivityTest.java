/*
 * Starts the random breweries screen and waits until its list has cards. It then checks that
 * tapping the first card starts the brewery details screen, and that the reload button empties the
 * list before a new set fills it.
 */
package com.lannora.socialbeer.activity.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;

import org.junit.Test;

public class RandomBreweriesActivityTest extends AppTest {

    /** Job 25: the mural's random breweries card shows random breweries; a card opens its brewery. */
    @Test
    public void randomBreweriesAreListedAndACardOpensItsBrewery() throws Exception {
        RandomBreweriesActivity activity = start(RandomBreweriesActivity.class);
        // Reuses the random beers test's lookup, which finds recycler_view, so both screens must
        // keep that list id.
        RecyclerView breweries = RandomBeersActivityTest.list(activity);
        assertTrue(idleUntil(() -> breweries.getAdapter().getItemCount() > 0));
        breweries.getChildAt(0).performClick();
        assertEquals(BreweryDetailsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Job 25: the reload button draws a new set. */
    @Test
    public void theReloadButtonDrawsANewSet() throws Exception {
        RandomBreweriesActivity activity = start(RandomBreweriesActivity.class);
        RecyclerView breweries = RandomBeersActivityTest.list(activity);
        assertTrue(idleUntil(() -> breweries.getAdapter().getItemCount() > 0));
        // On this screen the reload button's id is fabReload, unlike reload_btn on the random
        // beers screen.
        activity.findViewById(R.id.fabReload).performClick();
        // The count is checked with no idling first, so the click must clear the list at once, and
        // only the wait after it sees the new set.
        assertEquals(0, breweries.getAdapter().getItemCount());
        assertTrue(idleUntil(() -> breweries.getAdapter().getItemCount() > 0));
    }
}
