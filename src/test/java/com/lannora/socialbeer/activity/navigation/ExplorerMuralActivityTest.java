/*
 * Starts the mural screen and works on its card list. Tapping each of the six cards in order must
 * start the matching featured or random screen. The toolbar spinner narrows the list to three beer
 * cards and back to six. Scrolling toggles the activity's toolbarHidden flag, and a subclass that
 * removes the header checks that the cards are still laid out.
 */
package com.lannora.socialbeer.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.featured.DaysFeaturedBeerActivity;
import com.lannora.socialbeer.activity.featured.DaysFeaturedBreweryActivity;
import com.lannora.socialbeer.activity.featured.WeeksFeaturedBeerActivity;
import com.lannora.socialbeer.activity.featured.WeeksFeaturedBreweryActivity;
import com.lannora.socialbeer.activity.list.RandomBeersActivity;
import com.lannora.socialbeer.activity.list.RandomBreweriesActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ExplorerMuralActivityTest extends AppTest {

    /** Job 15: the mural's six cards open the featured and random screens (jobs 20 to 25). */
    @Test
    public void eachCardOpensItsScreen() throws Exception {
        notFirstLaunch();
        ExplorerMuralActivity activity = start(ExplorerMuralActivity.class);
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.explorer_recycler_view);
        // This order must match the cards' order on screen, since card i is paired with entry i.
        List<Class<?>> screens = Arrays.asList(WeeksFeaturedBeerActivity.class, WeeksFeaturedBreweryActivity.class,
                DaysFeaturedBeerActivity.class, DaysFeaturedBreweryActivity.class,
                RandomBeersActivity.class, RandomBreweriesActivity.class);
        // The child count is compared rather than the adapter count, so all six cards must be laid
        // out at once.
        assertEquals(screens.size(), cards.getChildCount());
        // Drains the intents started during launch, so the first read after a click returns that
        // click's intent.
        while (nextStartedActivity() != null) {
        }
        for (int i = 0; i < screens.size(); i++) {
            cards.getChildAt(i).performClick();
            assertEquals(screens.get(i).getName(), nextStartedActivity().getComponent().getClassName());
        }
    }

    /** Job 15: the toolbar's spinner keeps the beer cards only, and "All" brings back every card. */
    @Test
    public void theSpinnerFiltersTheCardsByType() throws Exception {
        notFirstLaunch();
        ExplorerMuralActivity activity = start(ExplorerMuralActivity.class);
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.explorer_recycler_view);
        Spinner spinner = (Spinner) activity.findViewById(R.id.toolbar_spinner);
        // Selection 1 keeps three beer cards. In that filtered list, the second child is expected
        // to open the day's featured beer.
        spinner.setSelection(1);
        assertTrue(idleUntil(() -> cards.getAdapter().getItemCount() == 3));
        cards.getChildAt(1).performClick();
        assertEquals(DaysFeaturedBeerActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        spinner.setSelection(0);
        assertTrue(idleUntil(() -> cards.getAdapter().getItemCount() == 6));
    }

    /** Job 15: scrolling the cards down hides the toolbar, and scrolling back up shows it. */
    @Test
    public void theToolbarHidesOnScrollDownAndShowsOnScrollUp() {
        notFirstLaunch();
        ExplorerMuralActivity activity = start(ExplorerMuralActivity.class);
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.explorer_recycler_view);
        // toolbarHidden is read right after scrollBy with no idling, so the flag must change
        // during the scroll call itself. Scrolling 40 down and then 40 up returns to the starting
        // offset.
        cards.scrollBy(0, 40);
        assertTrue(activity.toolbarHidden);
        cards.scrollBy(0, -40);
        assertFalse(activity.toolbarHidden);
    }

    /** Job 15: a layout without the optional header still shows the six cards. */
    @Test
    public void aLayoutWithoutTheHeaderStillShowsTheCards() {
        notFirstLaunch();
        ExplorerMuralActivity activity = start(Headerless.class);
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.explorer_recycler_view)).getChildCount());
    }

    /** The mural under a layout that leaves its header out. */
    public static class Headerless extends ExplorerMuralActivity {
        @Override
        public void setContentView(int layoutId) {
            // super.setContentView runs first so the header exists to be found. The header is then
            // detached from its parent, and the activity runs with no explorer_header in its view
            // tree.
            super.setContentView(layoutId);
            View header = findViewById(R.id.explorer_header);
            ((ViewGroup) header.getParent()).removeView(header);
        }
    }
}
