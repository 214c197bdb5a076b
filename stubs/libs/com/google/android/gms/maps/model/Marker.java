// Stand-in for Play services maps (com.google.android.gms.maps), which no registry serves at the
// version the app uses.
// A marker is kept as an object; nothing draws it.
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private boolean draggable;

    public Marker(MarkerOptions options) {
        position = options.position;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
}
