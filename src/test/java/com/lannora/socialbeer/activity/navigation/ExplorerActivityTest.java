package com.lannora.socialbeer.activity.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.activity.create.CreateBreweryActivity;
import com.lannora.socialbeer.activity.create.CreateGuildActivity;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.fragment.explorer.BeerPagingFragment;
import com.lannora.socialbeer.fragment.explorer.BreweryPagingFragment;
import com.lannora.socialbeer.fragment.explorer.GuildPagingFragment;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;

public class ExplorerActivityTest extends AppTest {

    /** Job 14: the launcher screen fills each tab with its kind from the API, and the add button follows the tab to its create screen. */
    @Test
    public void eachTabListsItsKindAndItsAddButtonStartsItsCreateScreen() throws Exception {
        notFirstLaunch();
        ExplorerActivity activity = start(ExplorerActivity.class);
        assertTrue(idleUntil(() -> items(list(activity, BreweryPagingFragment.class)) > 0));
        assertStarts(CreateBreweryActivity.class, activity.getAddButton());

        tapTab(activity, "BEER");
        RecyclerView beers = list(activity, BeerPagingFragment.class);
        assertTrue(idleUntil(() -> items(beers) > 0));
        // the first page is the random one of labelled beers: the beer without a label is not in it
        assertFalse(titles(beers).contains("Miller's Brown Ale"));
        assertStarts(CreateBeerActivity.class, activity.getAddButton());

        tapTab(activity, "GUILD");
        RecyclerView guilds = list(activity, GuildPagingFragment.class);
        assertTrue(idleUntil(() -> titles(guilds).contains("Coastal Brewers Guild")));
        // only guilds with images are asked for
        assertFalse(titles(guilds).contains("Craft Brewers Society"));
        // each guild once: the list has no second page to ask for at its end
        guilds.scrollBy(0, 100000);
        Thread.sleep(500);
        idle();
        assertEquals(1, items(guilds));
        assertStarts(CreateGuildActivity.class, activity.getAddButton());
    }

    /** Job 14, paging: scrolling to the end asks the plain list for its next page, until the last. */
    @Test
    public void scrollingTheBeerTabLoadsTheNextPagesUntilTheLast() throws Exception {
        notFirstLaunch();
        ExplorerActivity activity = start(ExplorerActivity.class);
        tapTab(activity, "BEER");
        RecyclerView beers = list(activity, BeerPagingFragment.class);
        // the random labelled beers, then every beer, a page of 5 at a time
        assertTrue(idleUntil(() -> items(beers) > 0));
        int all = items(beers) + api("/beers").getInt("totalResults");
        while (items(beers) < all) {
            int shown = items(beers);
            beers.scrollBy(0, 100000);
            assertTrue(idleUntil(() -> items(beers) > shown));
        }
        beers.scrollBy(0, 100000);
        Thread.sleep(500);
        idle();
        assertEquals(all, items(beers));
    }

    /**
     * Job 19: ads are never loaded (ads count as enabled, and the ad adapter is set up only when they
     * are not), so the list holds no ad slots and the 7th card, where an ad would go, opens its own
     * brewery.
     */
    @Test
    public void listsHoldNoAdsAndACardOpensItsOwnItem() throws Exception {
        notFirstLaunch();
        ExplorerActivity activity = start(ExplorerActivity.class);
        RecyclerView breweries = list(activity, BreweryPagingFragment.class);
        assertTrue(idleUntil(() -> items(breweries) > 0));
        while (items(breweries) < 7) {
            int shown = items(breweries);
            breweries.scrollBy(0, 100000);
            assertTrue(idleUntil(() -> items(breweries) > shown));
        }
        assertTrue(breweries.getAdapter() instanceof RecyclerViewMaterialAdapter);
        int position = 2 + 6;
        breweries.scrollToPosition(position);
        idle();
        View card = breweries.findViewHolderForAdapterPosition(position).itemView;
        nextStartedActivities();
        card.performClick();
        Intent details = nextStartedActivity();
        assertEquals(BreweryDetailsActivity.class.getName(), details.getComponent().getClassName());
        String id = details.getStringExtra("EXTRA_OBJECT_TOKEN").split(":")[0];
        assertEquals(api("/brewery/" + id).getJSONObject("data").getString("name"),
                ((TextView) card.findViewById(R.id.title)).getText().toString());
    }

    /** The beer-database stand-in's answer to a GET of path. */
    static JSONObject api(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("beerify.brewerydb.url") + path).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    static void tapTab(Activity activity, String title) {
        for (TextView tab : findAll(activity.getWindow().getDecorView(), TextView.class)) {
            if (title.equalsIgnoreCase(tab.getText().toString())) {
                tab.performClick();
            }
        }
        idle();
    }

    /** The list of a pager's page. */
    static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.cardList);
    }

    /** The list of the pager's page of the given class. */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return list(fragment);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The number of items in a pager page's list, without the header's two placeholder cells. */
    static int items(RecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    static void nextStartedActivities() {
        while (nextStartedActivity() != null) {
        }
    }

    static void assertStarts(Class<? extends Activity> screen, View button) {
        nextStartedActivities();
        button.performClick();
        assertEquals(screen.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Job 14: the guild tab takes the guilds' colour. */
    @Test
    public void theGuildTabTakesTheGuildColour() throws Exception {
        notFirstLaunch();
        ExplorerActivity activity = start(ExplorerActivity.class);
        tapTab(activity, "GUILD");
        assertEquals(activity.getResources().getColor(R.color.guild_primary), activity.getAddButton().getColorNormal());
    }
}
