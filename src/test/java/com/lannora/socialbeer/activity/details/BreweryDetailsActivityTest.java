/*
 * Tests of the brewery details screen: its fields, its map card, and the options sheet's website,
 * beers and new-beer rows. The map check gets the GoogleMap through getMapAsync and converts the
 * middle of the fragment's view back into coordinates, so it tests where the map is actually
 * centred rather than the brewery's stored values. The connection test switches the mobile network
 * to disconnected after the screen has loaded, so only the website tap sees it.
 */
package com.lannora.socialbeer.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lannora.beerify.rest.brewerydb.model.Images;
import com.lannora.beerify.rest.brewerydb.model.brewery.Brewery;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.create.CreateBeerActivity;
import com.lannora.socialbeer.activity.list.BreweryBeersActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class BreweryDetailsActivityTest extends DetailsTest {

    private static BreweryDetailsActivity openBrewery() throws Exception {
        Brewery brewery = new Brewery();
        brewery.setId("hrbLgt");
        // Gives the brewery an Images object before launch, as the beer tests do.
        brewery.setImages(new Images());
        return open(BreweryDetailsActivity.class, host -> BreweryDetailsActivity.launch(host, brewery, R.color.primary));
    }

    /** Job 28: the brewery's details and its map card, centred on its brewery. */
    @Test
    public void breweryDetailsShowTheBreweryAndItsMap() throws Exception {
        BreweryDetailsActivity details = openBrewery();
        View root = details.getWindow().getDecorView();
        assertNotNull(shown(root, "Harbour Light Brewing"));
        assertNotNull(shown(root, "Established in 2009"));
        assertTrue(details.findViewById(R.id.maps_card).isShown());
        // A one-element array lets the lambda store the map, because a lambda cannot assign to a
        // local variable.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) details.getFragmentManager().findFragmentById(R.id.maps_fragment)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers its callback on the main thread, so the looper is idled before
        // map[0] is read. Without this, map[0] would still be null.
        idle();
        View mapView = details.findViewById(R.id.maps_fragment);
        // The middle of the map view is turned into coordinates. For example, a 400×300 view gives
        // the point (200, 150), which should land on the brewery.
        LatLng centre = map[0].getProjection().fromScreenLocation(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
        // Both latitude and longitude are allowed an error of 0.001 degrees.
        assertEquals(45.529, centre.latitude, 0.001);
        assertEquals(-122.68, centre.longitude, 0.001);
    }

    /** Jobs 29 and 37: the options open the website, the brewed beers and a new beer for the brewery. */
    @Test
    public void optionsOpenWebsiteBeersAndNewBeer() throws Exception {
        BreweryDetailsActivity details = openBrewery();
        tap(options(details), "Brewery web site");
        // The website opens through a chooser, so the view intent is read from EXTRA_INTENT.
        Intent web = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://harbourlight.example/", web.getDataString());
        tap(options(details), "Brewed beers");
        assertEquals(BreweryBeersActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        tap(options(details), "New Beer");
        assertEquals(CreateBeerActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Job 37: without a connection the website stays closed and the user is told why. */
    @Test
    public void websiteNeedsAConnection() throws Exception {
        BreweryDetailsActivity details = openBrewery();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the mobile network as disconnected, so the connectivity check run by the tap sees
        // no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        tap(options(details), "Brewery web site");
        // Nothing may start, and the dialog must give the reason in exactly this text.
        assertNull(nextStartedActivity());
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "No internet connection detected. This feature require internet connection."));
    }
}
