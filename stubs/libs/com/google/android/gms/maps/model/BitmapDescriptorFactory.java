// Stand-in for Play services maps (com.google.android.gms.maps), which no registry serves at the
// version the app uses.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
