/*
 * Lets the user choose a location on a Google map and hands it back to the caller as an activity
 * result. start launches it with an optional Location under "CURRENT_LOCATION". onCreate restores
 * that location, colours the bars, titles the screen with a geocoded place name and asks for the
 * map asynchronously. Once onMapReady runs, map taps and marker drags both pass through
 * setLocation, which edits the shared currentLocation, and then refresh the title, circle and
 * marker. The floating button returns currentLocation under the same key and finishes, while
 * MarkerAnimation steps the marker towards a tapped point through a Handler.
 */
package com.lannora.socialbeer.activity.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lannora.socialbeer.R;
import com.lannora.socialbeer.activity.SocialBeerActivity;
import com.lannora.socialbeer.core.AppThemeSingleton;
import com.lannora.socialbeer.core.LocationService;
import com.lannora.socialbeer.util.UiUtils;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location Picker Activity
 *
 */
public class LocationPickerActivity extends SocialBeerActivity implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
        OnMapReadyCallback {

    /**
     * Filled by the generated view injector when onCreate calls ButterKnife.inject, so it is null
     * before that call; it is package-private so the injector can assign it.
     */
    @InjectView(R.id.pickLocationButton)
    FloatingActionButton pickLocationButton;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created together with locationMarker in showLocationOnMap, so both stay null until a
     * location has been shown; onMapClick checks this field to know whether they exist.
     */
    private Circle radiusCircle;
    private MapFragment mapFragment;
    /**
     * Set only in onMapReady; isMapReady reads it to gate drags, taps and the pick button.
     */
    private boolean mapReady = false;
    private Marker locationMarker;

    /**
     * The single location the screen edits: loaded in onCreate, filled in onMapReady if absent,
     * changed by setLocation and returned by the pick button. It is package-private so
     * PickLocationClickListener can read it.
     */
    Location currentLocation;
    /**
     * Null until onMapReady delivers the map.
     */
    GoogleMap googleMap;

    /**
     * Puts currentLocation, which may be null, in the extras under "CURRENT_LOCATION", the same
     * key onCreate reads and the pick button writes back, so the caller receives the picked
     * location in onActivityResult for requestCode.
     */
    public static void start(Activity activity, Location currentLocation, int requestCode) {
        final Intent starter = new Intent(activity, LocationPickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CURRENT_LOCATION", currentLocation);
        starter.putExtras(bundle);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
        ButterKnife.inject(this);

        // Saved state takes priority over the intent, so a recreated activity keeps the edited
        // location that onSaveInstanceState stored. Reading getExtras assumes the activity was
        // launched through start, which always attaches a bundle.
        if (savedInstanceState != null) {
            currentLocation = savedInstanceState.getParcelable("CURRENT_LOCATION");
        } else {
            currentLocation = getIntent().getExtras().getParcelable("CURRENT_LOCATION");
        }
        //laying the content out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        UiUtils.setTransparentStatusBar(this);

        // Status and navigation bar colours can only be set from Lollipop on, so older versions
        // keep only the transparent status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(AppThemeSingleton.getInstance().primaryDarkColor);
            getWindow().setNavigationBarColor(AppThemeSingleton.getInstance().primaryColor);
        }
        toolbar.setBackgroundColor(AppThemeSingleton.getInstance().primaryColor);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(getResources().getDimension(R.dimen.toolbar_elevation));
        // Titles the toolbar before the map exists, using the passed location or the fallback
        // prompt.
        updateTitle(currentLocation);
        mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then mapReady is false and googleMap is null.
        mapFragment.getMapAsync(this);

        pickLocationButton.setColorNormal(AppThemeSingleton.getInstance().primaryColor);
        pickLocationButton.setColorPressed(AppThemeSingleton.getInstance().primaryDarkColor);
        // The listener keeps the activity and reads its currentLocation at click time, so later
        // edits are what get returned.
        pickLocationButton.setOnClickListener(new PickLocationClickListener(this));
    }

    /**
     * A null location, as on a launch without one, gives the fixed prompt instead of a geocoded
     * name.
     */
    private void updateTitle(Location location) {
        if (location != null) {
            super.setTitle(getAddressText(location));
        } else {
            super.setTitle("Pick a Location");
        }
    }

    /**
     * Asks the Geocoder for one address and joins whichever of sub-admin area, admin area and
     * country are present, adding " - " only after a non-empty part. For example, no sub-admin
     * area with admin area "A" and country "C" gives "A - C". No result, or an IOException,
     * returns the empty string.
     */
    private String getAddressText(Location location) {
        String addressText = "";
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                if (address.getSubAdminArea() != null) {
                    addressText += address.getSubAdminArea();
                }
                if (address.getAdminArea() != null) {
                    if (!addressText.isEmpty()) {
                        addressText += " - ";
                    }
                    addressText += address.getAdminArea();
                }
                if (address.getCountryName() != null) {
                    if (!addressText.isEmpty()) {
                        addressText += " - ";
                    }
                    addressText += address.getCountryName();
                }
            }
        } catch (IOException e) {
            // geocoder unavailable: the title stays empty
        }

        return addressText;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the possibly edited location under the key that onCreate checks first.
        outState.putParcelable("CURRENT_LOCATION", currentLocation);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Set first, so isMapReady passes for every tap, drag or click once this callback has run.
        mapReady = true;
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // The my-location layer is turned on only when both coarse and fine permissions are
        // already granted; nothing here requests them.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }


        this.googleMap.setTrafficEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Listeners are attached only after googleMap is assigned, because the handlers use it.
        this.googleMap.setOnMapClickListener(this);
        this.googleMap.setOnMarkerDragListener(this);

        // A location from the launch or saved state is shown directly. Otherwise LocationService
        // is asked for one, and if the service is unavailable or returns null the same
        // not-available dialog appears and the map stays without a marker or circle.
        if (currentLocation != null) {
            showLocationOnMap();
        } else {
            LocationService locationService = new LocationService(this);
            if (locationService.isLocationAvailable()) {
                currentLocation = locationService.fetchLocation();

                if (currentLocation != null) {
                    showLocationOnMap();
                } else {
                    new MaterialDialog.Builder(this)
                            .title(R.string.location_service)
                            .iconRes(R.mipmap.ic_launcher)
                            .content(R.string.location_not_available)
                            .positiveText(R.string.ok)
                            .positiveColorRes(R.color.dialogPositiveColor).show();
                }
            } else {
                new MaterialDialog.Builder(this)
                        .title(R.string.location_service)
                        .iconRes(R.mipmap.ic_launcher)
                        .content(R.string.location_not_available)
                        .positiveText(R.string.ok)
                        .positiveColorRes(R.color.dialogPositiveColor).show();
            }
        }
    }

    /**
     * Starts a 500 ms linear move of the marker to finalPosition, stepped by
     * MarkerAnimation through a Handler on this thread. The start point goes to the
     * screen projection and back, so the move begins where the marker is drawn.
     */
    private void animateMarkerTo(final Marker marker, final LatLng finalPosition, final boolean lockAtEnd) {
        // The no-argument Handler binds to the current thread's looper, and each MarkerAnimation
        // step reposts itself there.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = googleMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final LinearInterpolator interpolator = new LinearInterpolator();

        handler.post(new MarkerAnimation(this, start, interpolator, finalPosition, startLatLng, marker,
                handler, lockAtEnd));
    }

    /**
     * Needs a non-null currentLocation and an assigned googleMap; its only caller, onMapReady,
     * checks the first and has just set the second.
     */
    private void showLocationOnMap() {
        double latitude = currentLocation.getLatitude();
        double longitude = currentLocation.getLongitude();
        LatLng latLng = new LatLng(latitude, longitude);

        // Centres on the location at zoom 8, animated over 2000 ms.
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(latLng).zoom(8).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

        // The marker is draggable, which is what lets onMarkerDrag move the location.
        locationMarker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_user_off))
                        .draggable(true)
                        .position(latLng)
        );

        // CircleOptions takes its radius in metres, so the circle covers 100 km around the point.
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(100000);

        radiusCircle = googleMap.addCircle(circleOptions);
        radiusCircle.setStrokeColor(getResources().getColor(R.color.circle_stroke));
        radiusCircle.setCenter(latLng);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // The circle is recentred on the marker; setLocation then moves currentLocation to it.
        if (isMapReady()) {
            // When the map is not ready, isMapReady shows a dialog and the circle is left alone.
            radiusCircle.setCenter(marker.getPosition());
        }
        // Runs even when the map check fails, so the location and title follow the marker
        // regardless.
        setLocation(marker.getPosition());
        updateTitle(currentLocation);
    }

    /**
     * Returns the mapReady flag and, when it is false, also shows the map-not-ready dialog, so any
     * caller that gets false has already informed the user. The local variable shadows the field.
     */
    final boolean isMapReady() {
        boolean mapReady = true;
        if (!this.mapReady) {
            mapReady = false;
            new MaterialDialog.Builder(this)
                    .title(R.string.location_service)
                    .iconRes(R.mipmap.ic_launcher)
                    .content(R.string.map_not_ready)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.dialogPositiveColor).show();
        }
        return mapReady;
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The location and title change on every tap, even before a marker and circle exist.
        setLocation(latLng);
        updateTitle(currentLocation);

        // radiusCircle is non-null only after showLocationOnMap, so on a map opened without any
        // location a tap updates the title but shows no marker or circle.
        if (isMapReady() && radiusCircle != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            radiusCircle.setCenter(latLng);
            // Passing false leaves the marker draggable once it arrives.
            animateMarkerTo(locationMarker, latLng, false);
        }
    }

    /**
     * Changes the existing Location in place when there is one, so its other fields keep their
     * values; otherwise it creates one that holds only the coordinates.
     */
    private void setLocation(LatLng latLng) {
        if (currentLocation != null) {
            currentLocation.setLatitude(latLng.latitude);
            currentLocation.setLongitude(latLng.longitude);
        } else {
            currentLocation = new Location("");
            currentLocation.setLatitude(latLng.latitude);
            currentLocation.setLongitude(latLng.longitude);
        }
    }

    /**
     * Static nested listener that reaches the activity through its own reference; onCreate
     * installs it on the pick button.
     */
    static class PickLocationClickListener implements View.OnClickListener {
        final LocationPickerActivity activity;

        PickLocationClickListener(LocationPickerActivity locationPickerActivity) {
            activity = locationPickerActivity;
        }

        @Override
        public void onClick(View view) {
            // Returns the location as RESULT_OK under "CURRENT_LOCATION". Before the map is
            // ready, the click only shows the not-ready dialog.
            if (activity.isMapReady()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("CURRENT_LOCATION", activity.currentLocation);
                intent.putExtras(bundle);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
                activity.googleMap.clear();
            }
        }
    }

    /**
     * One frame of the marker move: each run places the marker between startPosition and
     * endPosition according to the elapsed time, then reposts itself until the move is done.
     */
    static class MarkerAnimation implements Runnable {
        final LocationPickerActivity activity;
        final long startTime;
        final Interpolator interpolator;
        final LatLng startPosition;
        final LatLng endPosition;
        final Marker marker;
        final Handler handler;
        final boolean lockAtEnd;

        MarkerAnimation(LocationPickerActivity locationPickerActivity, long startTime, Interpolator interpolator, LatLng targetLatLng, LatLng startLatLng, Marker marker, Handler handler, boolean lockAtEnd) {
            activity = locationPickerActivity;
            this.startTime = startTime;
            this.interpolator = interpolator;
            endPosition = targetLatLng;
            startPosition = startLatLng;
            this.marker = marker;
            this.handler = handler;
            this.lockAtEnd = lockAtEnd;
        }

        @Override
        public void run() {
            // Elapsed time is divided by the 500 ms duration. With the linear interpolator, 250 ms
            // gives 0.5, which puts the marker at the midpoint, so a longitude going from 10 to 20
            // becomes 15.
            long uptimeMillis = SystemClock.uptimeMillis() - startTime;
            float interpolation = interpolator.getInterpolation(((float) uptimeMillis) / 500.0f);
            // Longitude and latitude are blended separately as interpolation times end plus (1 −
            // interpolation) times start.
            double longitude = (((double) interpolation) * endPosition.longitude) + (startPosition.longitude * ((double) (1.0f - interpolation)));
            double latitude = (((double) interpolation) * endPosition.latitude) + (startPosition.latitude * ((double) (1.0f - interpolation)));
            marker.setPosition(new LatLng(latitude, longitude));
            // Reposts about every 16 ms, roughly one frame, until the fraction reaches 1; the
            // final step then sets draggability from lockAtEnd.
            if (((double) interpolation) < 1.0d) {
                handler.postDelayed(this, 16);
            } else if (lockAtEnd) {
                marker.setDraggable(false);
            } else {
                marker.setDraggable(true);
            }
        }
    }
}
