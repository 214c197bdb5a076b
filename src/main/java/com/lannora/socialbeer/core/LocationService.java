package com.lannora.socialbeer.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Reads the last known location when constructed. Each fetch stops its location updates once it has
 * read the last known fixes, and the listener callbacks are empty, so updates never change the
 * stored fields; call fetchLocation() again to refresh them.
 */
public class LocationService extends Service implements LocationListener {
    private final Context context;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    boolean canGetLocation = false;
    Location location;
    double latitude;
    double longitude;

    protected LocationManager locationManager;


    /**
     * Takes its context as an argument and fetches at once, so that context must be able to return
     * system services.
     */
    public LocationService(Context context) {
        this.context = context;
        fetchLocation();
    }

    /**
     * Returns null when no provider is enabled or no last fix exists. It also returns null when an
     * exception is caught, including the SecurityException thrown when location permission is
     * missing.
     */
    public Location fetchLocation() {
        // Each fetch reads the providers afresh; an earlier fix must not hold back the GPS read.
        location = null;
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || networkEnabled) {
                // Becomes true as soon as a provider is enabled, even when no fix is found.
                // Nothing here ever sets it back to false.
                this.canGetLocation = true;
                // Prefer the network provider; fall back to GPS only when no location was found
                if (networkEnabled) {
                    // Minimum update interval is 1000 * 60 = 60,000 ms, and the minimum distance
                    // is 10 metres.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60, 10, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            // When no fix is returned, latitude and longitude keep their earlier
                            // values.
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                if (gpsEnabled) {
                    if (location == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60, 10, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
                locationManager.removeUpdates(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    public boolean isLocationAvailable () {
        return canGetLocation;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
