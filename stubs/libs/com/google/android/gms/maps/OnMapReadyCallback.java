// Stand-in for Play services maps (com.google.android.gms.maps), which no registry serves at the
// version the app uses.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
