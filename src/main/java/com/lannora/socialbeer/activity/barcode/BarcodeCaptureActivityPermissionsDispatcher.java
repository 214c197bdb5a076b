/*
 * Runs the camera permission flow for BarcodeCaptureActivity using the PermissionsDispatcher
 * helpers. startCameraWithPermissionCheck starts the camera at once when CAMERA is already
 * granted; otherwise it hands the activity a rationale request, or asks the system directly with
 * request code 0. onRequestPermissionsResult handles code 0 and picks between starting the camera,
 * the never-ask handler and the denied handler. The rationale request holds the activity only
 * weakly, so its callbacks do nothing once the activity has been collected.
 */
package com.lannora.socialbeer.activity.barcode;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BarcodeCaptureActivityPermissionsDispatcher {
    /**
     * One-element array used by every check and request here.
     */
    static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};

    static void startCameraWithPermissionCheck(BarcodeCaptureActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.startCamera();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.showRationaleForCamera(new RequestCameraPermissionRequest(target));
        } else {
            // Request code 0 must match the only case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, cameraPermissions, 0);
        }
    }

    static void onRequestPermissionsResult(BarcodeCaptureActivity target, int requestCode, int[] grantResults) {
        // Any request code other than 0 falls through and nothing happens.
        switch(requestCode) {
            case 0:
                // Below target SDK 23 (M), permissions are granted at install, so the current
                // permission state decides rather than grantResults.
                if(PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
                    target.showDeniedForCamera();
                } else if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
        }

    }

    static final class RequestCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<BarcodeCaptureActivity> activityRef;

        RequestCameraPermissionRequest(BarcodeCaptureActivity target) {
            // A weak reference lets a pending rationale request outlive the activity without
            // keeping it in memory.
            this.activityRef = new WeakReference(target);
        }

        // Asks for the camera permission again
        @Override
        public void proceed() {
            BarcodeCaptureActivity target = this.activityRef.get();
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
}
