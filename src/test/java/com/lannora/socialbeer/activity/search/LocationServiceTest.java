/*
 * Checks how the picker screen, and the location helper behind it, get the device location when no
 * starting location is passed in. Each test enables providers and plants last known locations on
 * the shadow location manager. It then opens the picker through pick and reads either the returned
 * location with picked or the dialog the picker shows. The last test builds the helper directly to
 * check that it reads the location at fetch time and leaves no update listener behind.
 */
package com.lannora.socialbeer.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.AppTest;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.core.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The device location helper, as the location picker uses it when it is opened without a location. */
public class LocationServiceTest extends AppTest {

    /**
     * Shadow of the application's location manager, taken again before every test; tests enable
     * providers and plant last known locations through it.
     */
    private ShadowLocationManager locationManager;

    @Before
    public void device() {
        // Coarse and fine location are both granted to the application, so each test starts with
        // permission in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Builds a Location for the given provider name with only latitude and longitude set, ready to
     * plant in the shadow manager.
     */
    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Opens the picker as LocationPickerActivity.start does with no location, then taps its pick button. */
    private static LocationPickerActivity pick() {
        // A bare activity hosts the start call; afterwards its started-activity queue holds the
        // picker intent, which carries a null location and request code 1.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LocationPickerActivity.start(host, null, 1);
        LocationPickerActivity picker = start(LocationPickerActivity.class, shadowOf(host).getNextStartedActivity());
        picker.findViewById(R.id.pickLocationButton).performClick();
        return picker;
    }

    private static Location picked(LocationPickerActivity picker) {
        // The result intent's CURRENT_LOCATION extra; the assertions compare its fields with zero
        // tolerance.
        return shadowOf(picker).getResultIntent().getParcelableExtra("CURRENT_LOCATION");
    }

    /** Job 13: the picker opened without a location centres on the device's last network fix and returns it. */
    @Test
    public void pickerWithoutALocationTakesTheDevicesNetworkFix() {
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only the network provider is set up, so a result of 38.72, -9.14 can only come from its
        // last known location.
        locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 38.72, -9.14));
        LocationPickerActivity picker = pick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(38.72, picked(picker).getLatitude(), 0);
        assertEquals(-9.14, picked(picker).getLongitude(), 0);
    }

    @Test
    public void gpsFixServesWhenTheNetworkHasNone() {
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The network provider is enabled but reports no last known location, so getting 41.15
        // shows the helper goes on to GPS.
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 41.15, -8.61));
        assertEquals(41.15, picked(pick()).getLatitude(), 0);
    }

    @Test
    public void withNoProviderOnThePickerSaysTheLocationIsNotAvailable() {
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationPickerActivity picker = pick();
        // With both providers off, the latest dialog must be a MaterialDialog whose content text
        // is the location_not_available string.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(picker.getString(R.string.location_not_available), dialog.getContentView().getText().toString());
    }

    /** A second fetch with GPS only reads its newer fix; the helper leaves no listener registered. */
    @Test
    public void aSecondFetchReadsTheNewerGpsFixAndNoListenerStays() {
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 41.15, -8.61));
        LocationService service = new LocationService(RuntimeEnvironment.getApplication());
        // The newer GPS location is planted after the helper is built, so reading 38.72 shows
        // fetchLocation queries the manager at call time rather than keeping what it saw at
        // construction.
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 38.72, -9.14));
        assertEquals(38.72, service.fetchLocation().getLatitude(), 0);
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }
}
