/*
 * Each test calls a list screen's static start method from a bare host activity, takes the intent
 * that call produced and starts the screen from it. It then waits until the screen's cards show
 * text and compares those texts with the names the beer-database API returns. The brewery-beers
 * and variations tests go on to tap a button or card and check which screen starts next.
 */
package com.lannora.socialbeer.activity.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lannora.beerify.rest.brewerydb.model.beer.Beer;
import com.lannora.beerify.rest.brewerydb.model.beer.Glass;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 38 to 42: the lists a details screen opens, each filled from the beer-database API. */
public class RelatedListsTest extends AppTest {

    private Activity host;

    /**
     * A fresh plain activity is built before each test, so every static start call has a context
     * to launch from.
     */
    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Job 38: "Brewed by" lists the breweries of a beer. */
    @Test
    public void breweriesOfABeer() throws Exception {
        // assertEquals compares whole lists, so both breweries must show in exactly this order
        // with no other card text.
        BeerBreweriesActivity.start(host, "gvWeiz");
        assertEquals(Arrays.asList("Harbour Light Brewing", "Green Valley Organic Brewers"),
                loaded(opened(BeerBreweriesActivity.class)));
    }

    /** Job 39: "Brewed beers" lists a brewery's beers; its add button creates a beer of that brewery. */
    @Test
    public void beersOfABrewery() throws Exception {
        Brewery brewery = new Brewery();
        brewery.setId("oldMil");
        brewery.setName("Old Mill Ales");
        BreweryBeersActivity.start(host, brewery);
        BreweryBeersActivity activity = opened(BreweryBeersActivity.class);
        // The title is built from the brewery name set above, so the expected text follows
        // setName.
        assertEquals("Brewed by Old Mill Ales", activity.getTitle());
        assertTrue(loaded(activity).containsAll(Arrays.asList("Mill Race Stout", "Miller's Brown Ale")));

        activity.findViewById(R.id.add_btn).performClick();
        Intent create = nextStartedActivity();
        assertEquals(CreateBeerActivity.class.getName(), create.getComponent().getClassName());
        // The create screen receives the brewery's id, not its name, under the BREWERY_ID extra.
        assertEquals("oldMil", create.getStringExtra("BREWERY_ID"));
    }

    /** Job 40: a guild's member breweries. */
    @Test
    public void guildMemberBreweries() throws Exception {
        GuildBreweriesActivity.start(host, "cstGld");
        assertEquals(Arrays.asList("Harbour Light Brewing", "Green Valley Organic Brewers"),
                loaded(opened(GuildBreweriesActivity.class)));
    }

    /** Job 41: beers served in a glass, organic ones left out. */
    @Test
    public void beersServedInAGlass() throws Exception {
        Glass glass = new Glass();
        glass.setId("1");
        glass.setName("Shaker pint");
        GlassBeersActivity.start(host, glass, R.color.glassware_primary);
        GlassBeersActivity activity = opened(GlassBeersActivity.class);
        assertEquals("Served in a Shaker pint", activity.getTitle());
        List<String> shown = loaded(activity);
        assertTrue(shown.containsAll(Arrays.asList("Harbour Pale Ale", "Mill Race Stout", "Miller's Brown Ale")));
        // Absence is only checked after loaded returned, so the list already held text when it was
        // read.
        assertTrue(!shown.contains("Green Valley Organic Pale"));
    }

    /** Job 42: a beer's variations; a tap opens the variation's details. */
    @Test
    public void beerVariations() throws Exception {
        Beer beer = new Beer();
        beer.setId("hlIpa0");
        beer.setName("Lighthouse IPA");
        BeerVariationsActivity.start(host, beer, R.color.beer_primary);
        BeerVariationsActivity activity = opened(BeerVariationsActivity.class);
        assertTrue(loaded(activity).contains("Lighthouse Double IPA"));

        card(activity, "Lighthouse Double IPA").performClick();
        assertEquals(BeerDetailsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /**
     * Takes the intent the preceding start call queued and checks that it names the expected
     * class. A wrong target therefore fails here, before the screen is started from it.
     */
    private static <T extends Activity> T opened(Class<T> type) {
        Intent intent = nextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The texts of the list's cards, once the list has some. */
    public static List<String> loaded(Activity activity) throws Exception {
        // The wait ends once any card text is non-empty. The texts are then read again rather than
        // taken from inside the lambda, so later loading can add to them.
        assertTrue(idleUntil(() -> !shown(activity).isEmpty()));
        return shown(activity);
    }

    /**
     * Returns the first CardView that findAll yields under the decor view holding a TextView whose
     * text equals the given text exactly. If texts repeat, the earlier card wins; if none matches,
     * the test fails.
     */
    public static CardView card(Activity activity, String text) {
        for (CardView card : findAll(activity.getWindow().getDecorView(), CardView.class)) {
            for (TextView view : findAll(card, TextView.class)) {
                if (text.contentEquals(view.getText())) {
                    return card;
                }
            }
        }
        throw new AssertionError("no card " + text);
    }

    /** The texts of the list cards on screen. */
    private static List<String> shown(Activity activity) {
        // Non-empty texts from every RecyclerView on screen are pooled, so a card's title and any
        // other text on it all land in one list. Loaded relies on the list staying empty until a
        // card has text.
        List<String> texts = new ArrayList<>();
        for (RecyclerView list : findAll(activity.getWindow().getDecorView(), RecyclerView.class)) {
            for (TextView text : findAll(list, TextView.class)) {
                if (text.getText().length() > 0) {
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }
}
