package com.lannora.socialbeer.activity.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannora.beerify.rest.brewerydb.model.beer.Style;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class RandomBeersActivityTest extends AppTest {

    /** Job 24: the mural's random beers card shows random beers; a card opens its beer. */
    @Test
    public void randomBeersAreListedAndACardOpensItsBeer() throws Exception {
        RandomBeersActivity activity = start(RandomBeersActivity.class);
        RecyclerView beers = list(activity);
        assertTrue(idleUntil(() -> beers.getAdapter().getItemCount() > 0));
        beers.getChildAt(0).performClick();
        assertEquals(BeerDetailsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Job 24: started for a style (style details screen), only beers of that style are drawn. */
    @Test
    public void startedForAStyleListsItsBeersOnly() throws Exception {
        Activity styleScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Style ipa = new Style();
        ipa.setId("30");
        RandomBeersActivity.start(styleScreen, ipa);
        RandomBeersActivity activity = start(RandomBeersActivity.class, shadowOf(styleScreen).getNextStartedActivity());
        RecyclerView beers = list(activity);
        assertTrue(idleUntil(() -> titles(beers).containsAll(Arrays.asList("Lighthouse IPA", "Lighthouse Double IPA"))));
        assertFalse(titles(beers).contains("Harbour Pale Ale"));
    }

    /** Job 24: the reload button and a pull down on the list each draw a new set. */
    @Test
    public void reloadAndPullToRefreshDrawANewSet() throws Exception {
        RandomBeersActivity activity = start(RandomBeersActivity.class);
        RecyclerView beers = list(activity);
        assertTrue(idleUntil(() -> beers.getAdapter().getItemCount() > 0));

        activity.findViewById(R.id.reload_btn).performClick();
        assertEquals(0, beers.getAdapter().getItemCount());
        assertTrue(idleUntil(() -> beers.getAdapter().getItemCount() > 0));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout);
        pullDown(refresh);
        assertTrue(refresh.isRefreshing());
        // the layout calls its listener when its spinner's view animation ends, which Robolectric
        // does not play: the listener is called here as that end would
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertEquals(0, beers.getAdapter().getItemCount());
        assertTrue(idleUntil(() -> beers.getAdapter().getItemCount() > 0 && !refresh.isRefreshing()));
    }

    /** Job 24: with the beer database out of reach the list says there is no connection. */
    @Test
    public void anUnreachableServerShowsNoConnection() throws Exception {
        String server = System.getProperty("beerify.brewerydb.url");
        System.setProperty("beerify.brewerydb.url", "http://127.0.0.1:9/v2");
        try {
            RandomBeersActivity activity = start(RandomBeersActivity.class);
            TextView message = (TextView) activity.findViewById(R.id.background_message);
            assertTrue(idleUntil(() -> message.isShown() && "No internet connection".contentEquals(message.getText())));
            assertEquals(0, list(activity).getAdapter().getItemCount());
        } finally {
            System.setProperty("beerify.brewerydb.url", server);
        }
    }

    /** Job 24: a layout without the optional parallax header still lists the beers. */
    @Test
    public void aLayoutWithoutTheHeaderStillListsBeers() throws Exception {
        RecyclerView beers = list(start(Headerless.class));
        assertTrue(idleUntil(() -> beers.getAdapter().getItemCount() > 0));
    }

    /** Random beers under a layout that leaves the parallax header out. */
    public static class Headerless extends RandomBeersActivity {
        @Override
        public void setContentView(int layoutId) {
            super.setContentView(layoutId);
            View header = findViewById(R.id.parallax_header);
            ((ViewGroup) header.getParent()).removeView(header);
        }
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** A finger dragged down from the top of the view, as to refresh it. */
    static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
    }
}
