// Stand-in for Play services maps (com.google.android.gms.maps), which no registry serves at the
// version the app uses.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
