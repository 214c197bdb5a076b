package com.lannora.socialbeer.activity.barcode;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * Handed to the rationale UI so the user's choice can later re-request the permission or report it
 * as denied.
 */
final class BarcodeCaptureActivityPermissionsDispatcher$RequestCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity alive.
     */
    private final WeakReference<BarcodeCaptureActivity> activityRef;

    BarcodeCaptureActivityPermissionsDispatcher$RequestCameraPermissionRequest(BarcodeCaptureActivity target) {
        this.activityRef = new WeakReference(target);
    }

    // Asks for the camera permission again
    @Override
    public void proceed() {
        BarcodeCaptureActivity target = this.activityRef.get();
        // Does nothing once the activity has been collected.
        if(target != null) {
            ActivityCompat.requestPermissions(target, BarcodeCaptureActivityPermissionsDispatcher.cameraPermissions, 0);
        }

    }

    // Treats the request as denied
    @Override
    public void cancel() {
        BarcodeCaptureActivity target = this.activityRef.get();
        if(target != null) {
            target.showDeniedForCamera();
        }

    }
}
