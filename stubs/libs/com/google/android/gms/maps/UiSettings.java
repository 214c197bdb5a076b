// Stand-in for Play services maps (com.google.android.gms.maps), which no registry serves at the
// version the app uses.
// Nothing is drawn, so there are no controls to show or hide.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
