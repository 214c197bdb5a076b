package com.lannora.socialbeer.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.lannora.beerify.rest.bzstart.request.AddUserBeerRequest;
import com.lannora.beerify.rest.bzstart.request.CreateUserRequest;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.details.BeerDetailsActivity;
import com.lannora.socialbeer.activity.details.BreweryDetailsActivity;
import com.lannora.socialbeer.activity.navigation.BeerProfileActivity;
import com.lannora.socialbeer.activity.navigation.BeerProfileActivityTest;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Jobs 59 and 60: the lists behind the profile's "my beers" and "my breweries" buttons. */
public class ProfileListsTest extends AppTest {

    /** Opens the owner's profile, taps one of its buttons once the profile has loaded, and opens the list. */
    private static <T extends Activity> T openFromProfile(String name, String email, int button, Class<T> list) throws Exception {
        notFirstLaunch();
        BeerProfileActivityTest.owner(name, email);
        final BeerProfileActivity profile = start(BeerProfileActivity.class);
        assertTrue(idleUntil(() -> ((TextView) profile.findViewById(R.id.user_points_text)).getText().length() > 0));
        profile.findViewById(button).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(list.getName(), intent.getComponent().getClassName());
        return start(list, intent);
    }

    /** The names on the list's cards, once count of them show; the card named tap is tapped. */
    private static List<String> cards(final Activity activity, final int count, String tap) throws Exception {
        final List<TextView> names = new ArrayList<>();
        assertTrue(idleUntil(() -> {
            names.clear();
            for (TextView view : findAll(activity.getWindow().getDecorView(), TextView.class)) {
                if (view.getParent().getParent() instanceof CardView) {
                    names.add(view);
                }
            }
            return names.size() == count;
        }));
        List<String> texts = new ArrayList<>();
        for (TextView name : names) {
            texts.add(name.getText().toString());
            if (texts.get(texts.size() - 1).equals(tap)) {
                ((View) name.getParent().getParent()).performClick();
            }
        }
        return texts;
    }

    /** Job 59: my beers shows the profile's beers from the beer database; a tap opens the beer. */
    @Test
    public void myBeersShowsTheProfilesBeers() throws Exception {
        ProfileBeersActivity activity = openFromProfile("Ann", "ann@mail.example", R.id.beer_profile_activity_beers, ProfileBeersActivity.class);
        assertEquals(Arrays.asList("Harbour Pale Ale", "Northwind Pils", "Green Valley Organic Wheat"),
                cards(activity, 3, "Northwind Pils"));
        Intent details = nextStartedActivity();
        assertEquals(BeerDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("nwPils", details.getStringExtra("EXTRA_OBJECT_TOKEN").split(":")[0]);
    }

    /** Job 59: when the last beer's request fails, the beers collected before it still show. */
    @Test
    public void myBeersShowsTheKnownBeersWhenTheLastFails() throws Exception {
        beerServer(new CreateUserRequest("ben@mail.example", "Ben"));
        for (String beerId : new String[]{"hlPale", "nwPils", "noSuchBeer"}) {
            beerServer(new AddUserBeerRequest("ben@mail.example", beerId));
        }
        ProfileBeersActivity activity = openFromProfile("Ben", "ben@mail.example", R.id.beer_profile_activity_beers, ProfileBeersActivity.class);
        assertEquals(Arrays.asList("Harbour Pale Ale", "Northwind Pils"), cards(activity, 2, ""));
    }

    /** Job 60: my breweries shows the profile's breweries; a tap opens the brewery. */
    @Test
    public void myBreweriesShowsTheProfilesBreweries() throws Exception {
        ProfileBreweriesActivity activity = openFromProfile("Ann", "ann@mail.example", R.id.beer_profile_activity_breweries, ProfileBreweriesActivity.class);
        assertEquals(Arrays.asList("Green Valley Organic Brewers", "Old Mill Ales"), cards(activity, 2, "Old Mill Ales"));
        Intent details = nextStartedActivity();
        assertEquals(BreweryDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("oldMil", details.getExtras().getString("EXTRA_OBJECT_TOKEN").split(":")[0]);
    }

    /** Job 59: a beer whose request found no connection is fetched when the network returns; each beer shows once. */
    @Test
    public void myBeersShowEachBeerOnceWhenTheNetworkReturns() throws Exception {
        beerServer(new CreateUserRequest("cal@mail.example", "Cal"));
        for (String beerId : new String[]{"hlPale", "nwPils"}) {
            beerServer(new AddUserBeerRequest("cal@mail.example", beerId));
        }
        String api = System.getProperty("beerify.brewerydb.url");
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("beerify.brewerydb.url", "http://127.0.0.1:" + silent.getLocalPort());
        ProfileBeersActivity activity;
        try {
            activity = openFromProfile("Cal", "cal@mail.example", R.id.beer_profile_activity_beers, ProfileBeersActivity.class);
        } finally {
            System.setProperty("beerify.brewerydb.url", api);
        }
        // the first beer's request was sent to a server that goes away; the second one gets through
        silent.close();
        assertEquals(Arrays.asList("Northwind Pils"), cards(activity, 1, ""));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(Arrays.asList("Harbour Pale Ale", "Northwind Pils"), cards(activity, 2, ""));
    }
}
