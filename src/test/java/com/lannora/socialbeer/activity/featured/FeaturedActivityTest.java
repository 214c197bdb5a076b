/*
 * Tests of the four featured screens. Each loads a featured item, starts that item's details
 * screen and finishes. assertOpens checks the started screen, then fetches the featured id itself
 * from the URL in the beerify.beerserver.url system property. The expected token therefore follows
 * whatever the server features when the test runs. The failure test swaps that process-wide
 * property and puts it back in finally, so later tests still reach the real server.
 */
package com.lannora.socialbeer.activity.featured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeaturedActivityTest extends AppTest {

    /** Job 20: the beer of the week opens that beer's details, and the screen closes. */
    @Test
    public void beerOfTheWeekOpensItsDetails() throws Exception {
        assertOpens(WeeksFeaturedBeerActivity.class, "weekFeatured/beer", BeerDetailsActivity.class);
    }

    /** Job 21 */
    @Test
    public void breweryOfTheWeekOpensItsDetails() throws Exception {
        assertOpens(WeeksFeaturedBreweryActivity.class, "weekFeatured/brewery", BreweryDetailsActivity.class);
    }

    /** Job 22 */
    @Test
    public void beerOfTheDayOpensItsDetails() throws Exception {
        assertOpens(DaysFeaturedBeerActivity.class, "dayFeatured/beer", BeerDetailsActivity.class);
    }

    /** Job 23 */
    @Test
    public void breweryOfTheDayOpensItsDetails() throws Exception {
        assertOpens(DaysFeaturedBreweryActivity.class, "dayFeatured/brewery", BreweryDetailsActivity.class);
    }

    /** Jobs 20 to 23: with BeerServer out of reach the screen says so and closes, opening nothing. */
    @Test
    public void anUnreachableServerIsToldAndTheScreenCloses() throws Exception {
        String server = System.getProperty("beerify.beerserver.url");
        // Set before the screen starts, so its request goes to a loopback address the test treats
        // as unreachable.
        System.setProperty("beerify.beerserver.url", "http://127.0.0.1:9/");
        try {
            Activity featured = start(DaysFeaturedBeerActivity.class);
            // The screen finishes on failure too. The test waits for that, then checks the toast
            // it left.
            assertTrue(idleUntil(featured::isFinishing));
            assertEquals("Server not responding.", ShadowToast.getTextOfLatestToast());
            assertNull(nextStartedActivity());
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests pointed at the
            // unreachable address.
            System.setProperty("beerify.beerserver.url", server);
        }
    }

    private static void assertOpens(Class<? extends Activity> screen, String path, Class<?> details) throws Exception {
        Activity featured = start(screen);
        // Once the screen is finishing, the details intent it started is already queued.
        assertTrue(idleUntil(featured::isFinishing));
        Intent next = nextStartedActivity();
        assertEquals(details.getName(), next.getComponent().getClassName());
        // the id BeerServer features today, asked of it here
        try (InputStream in = new URL(System.getProperty("beerify.beerserver.url") + path).openStream()) {
            // The "\\A" delimiter makes Scanner return the whole response as one token.
            // "dataObject" holds the featured item.
            JSONObject featuredItem = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("dataObject");
            // Takes the value under the first key of dataObject, whatever that key is named.
            String id = featuredItem.getString(featuredItem.keys().next());
            // The expected token is the id followed by ":N". For example, an id "abc" must arrive
            // as "abc:N".
            assertEquals(id + ":N", next.getStringExtra("EXTRA_OBJECT_TOKEN"));
        }
    }
}
