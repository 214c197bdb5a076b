/*
 * Runs the runtime permission flow for NavigationActivity over READ_CONTACTS and READ_PROFILE.
 * proceedWithPermissionCheck calls updateProfileInfo if both permissions are held and otherwise
 * requests them with code 2. onPermissionResult receives the answer from
 * onRequestPermissionsResult.
 */
package com.lannora.socialbeer.activity.navigation;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NavigationActivityPermissionsDispatcher {
    private static final String[] permissions;
    private static final int REQUEST_UPDATE_PROFILE_INFO = 2;

    static {
        permissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.READ_PROFILE"};
    }

    static void proceedWithPermissionCheck(NavigationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.updateProfileInfo();
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_UPDATE_PROFILE_INFO);
        }
    }

    static void onPermissionResult(NavigationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_UPDATE_PROFILE_INFO:
                // Below API 23 the grant results are not reliable, so check the permissions directly
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils
                        .hasSelfPermissions(target, permissions)) {
                    target.showPermissionRationale();
                    return;
                }
                // If every permission was granted, the profile is updated. If none should show a
                // rationale, meaning the user chose not to be asked again, the denied dialog
                // appears; otherwise the rationale dialog appears.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.updateProfileInfo();
                } else if (!
                        PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.showPermissionDenied();
                } else {
                    target.showPermissionRationale();
                }
            // The matched case falls through into default, which only breaks.
            default:
                break;
        }
    }
}
