package com.lannora.socialbeer.viewhelper;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lannora.beerify.rest.brewerydb.model.Location;
import com.lannora.socialbeer.R;

import java.util.List;

/**
 * The map card of a details screen: one marker per location, centred on the first. The layout
 * holds the card (maps_card, hidden until there are locations) and in it a MapFragment
 * (maps_fragment).
 */
public class MapsCardView implements OnMapReadyCallback {

    private final Activity activity;

    private List<Location> locations;

    public MapsCardView(Activity activity) {
        this.activity = activity;
    }

    /**
     * locations must not be empty.
     */
    public void setLocations(List<Location> locations) {
        this.locations = locations;
        activity.findViewById(R.id.maps_card).setVisibility(View.VISIBLE);
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.maps_fragment)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.clear();
        for (Location location : locations) {
            map.addMarker(new MarkerOptions().position(toLatLng(location)));
        }
        map.animateCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.builder().target(toLatLng(locations.get(0))).zoom(12).build()));
    }

    private LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
