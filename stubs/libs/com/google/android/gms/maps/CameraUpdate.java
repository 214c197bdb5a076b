// Stand-in for Play services maps (com.google.android.gms.maps), which no registry serves at the
// version the app uses.
// Where a camera move goes: a target, and a zoom unless it is NaN (kept as it is).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
