// Stand-in for Play services maps (com.google.android.gms.maps), which no registry serves at the
// version the app uses.
// A circle is kept as an object; nothing draws it.
package com.google.android.gms.maps.model;

public final class Circle {

    private LatLng center;
    private double radius;
    private int strokeColor;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }
}
