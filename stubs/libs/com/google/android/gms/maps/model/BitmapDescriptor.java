// Stand-in for Play services maps (com.google.android.gms.maps), which no registry serves at the
// version the app uses.
// An image for a marker, kept as the resource it comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
