package com.lannora.socialbeer.activity.search;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class LocationPickerActivity$2 implements Runnable {
    final LocationPickerActivity activity;
    final long startTime;
    final Interpolator interpolator;
    final LatLng startPosition;
    final LatLng endPosition;
    final Marker marker;
    final Handler handler;
    final boolean draggableAtEnd;

    LocationPickerActivity$2(LocationPickerActivity locationPickerActivity, long startTime, Interpolator interpolator, LatLng targetLatLng, LatLng startLatLng, Marker marker, Handler handler, boolean draggableAtEnd) {
        activity = locationPickerActivity;
        this.startTime = startTime;
        this.interpolator = interpolator;
        endPosition = targetLatLng;
        startPosition = startLatLng;
        this.marker = marker;
        this.handler = handler;
        this.draggableAtEnd = draggableAtEnd;
    }

    @Override
    public void run() {
        // Blends start and end linearly over 500 ms. At 250 ms the interpolation is 0.5, so a
        // longitude going from 10 to 20 is drawn at 15. The step reposts itself every 16 ms, about
        // 60 frames a second, until the interpolation reaches 1, and the final call sets the
        // marker flag.
        long uptimeMillis = SystemClock.uptimeMillis() - startTime;
        float interpolation = interpolator.getInterpolation(((float) uptimeMillis) / 500.0f);
        double longitude = (((double) interpolation) * endPosition.longitude) + (startPosition.longitude * ((double) (1.0f - interpolation)));
        double latitude = (((double) interpolation) * endPosition.latitude) + (startPosition.latitude * ((double) (1.0f - interpolation)));
        marker.setPosition(new LatLng(latitude, longitude));
        if (((double) interpolation) < 1.0d) {
            handler.postDelayed(this, 16);
        } else if (draggableAtEnd) {
            marker.setDraggable(false);
        } else {
            marker.setDraggable(true);
        }
    }
}
