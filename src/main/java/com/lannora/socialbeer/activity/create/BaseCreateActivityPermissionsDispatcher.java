/*
 * Makes submitting a created item's id wait on two contact permissions.
 * submitItemWithPermissionCheck submits at once when both are held. Otherwise it stores a pending
 * request in a static field, then either asks the activity to show a rationale or requests the
 * permissions with code 1. The activity must forward its permission result to
 * onRequestPermissionsResult. That method grants the pending request or shows a denial message,
 * then clears it. Only one pending request is held, so a new check replaces an earlier one.
 */
package com.lannora.socialbeer.activity.create;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.lannora.beerify.rest.api.request.BaseAddRequest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Checks the contact permissions before an item is submitted.
 */
final class BaseCreateActivityPermissionsDispatcher {

    /**
     * Both permissions are checked and requested together, and every check in this class uses this
     * same array.
     */
    private static final String[] contactPermissions = {"android.permission.READ_CONTACTS", "android.permission.READ_PROFILE"};

    private static final int REQUEST_SUBMIT_ITEM = 1;

    /**
     * Shared between the check and the result callback: it is set when a prompt is needed and
     * cleared after a handled result.
     */
    private static GrantableRequest pendingRequest;

    static <Request extends BaseAddRequest> void submitItemWithPermissionCheck(BaseCreateActivity<Request> target, String beerId) {

        if (PermissionUtils.hasSelfPermissions(target, contactPermissions)) {
            target.submitToBeerServer(beerId);
        } else {
            // Stored before asking so the result callback can call grant() on it; the rationale
            // dialog gets the same object and calls proceed() or cancel().
            pendingRequest = new SubmitItemOnBeerServicePermissionRequest<Request>(target, beerId);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, contactPermissions)) {
                target.showPermissionRationale(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(target, contactPermissions, REQUEST_SUBMIT_ITEM);
            }
        }
    }

    /**
     * Only request code 1 is handled; for any other code nothing runs and pendingRequest is left
     * as it was.
     */
    static <Request extends BaseAddRequest> void onRequestPermissionsResult(BaseCreateActivity<Request> target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SUBMIT_ITEM: {

                BaseCreateActivityPermissionsDispatcher.<Request>onCreateItemResult(target, requestCode, grantResults);

            }
        }
    }

    private static <Request extends BaseAddRequest>  void onCreateItemResult(BaseCreateActivity<Request> target, @SuppressWarnings("unused") int requestCode, int[] grantResults) {
        // Below API 23 (M) permissions are fixed at install time, so the real permission state
        // decides here rather than grantResults, and a missing permission shows the denial at
        // once.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, contactPermissions)) {
            target.showPermissionDenied();
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingRequest != null) {
                pendingRequest.grant();
            }
        } else {
            // A false rationale answer after a denial means the system will not ask again, so the
            // stronger notice is shown; otherwise the plain denial.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, contactPermissions)) {
                target.showPermissionDeniedNotice();
            } else {
                target.showPermissionDenied();
            }
        }
        // Cleared so a later result cannot run an old submission a second time.
        pendingRequest = null;
    }

    /**
     * Carries the activity and item id across the permission prompt; the activity is held weakly,
     * so each callback does nothing once it is gone.
     */
    private final static class SubmitItemOnBeerServicePermissionRequest<Request extends BaseAddRequest> implements GrantableRequest {

        private final WeakReference<BaseCreateActivity<Request>> activityRef;
        private final String beerId;

        private SubmitItemOnBeerServicePermissionRequest(BaseCreateActivity<Request> target, String beerId) {
            this.activityRef = new WeakReference(target);
            this.beerId = beerId;
        }

        @Override
        public void proceed() {
            BaseCreateActivity<Request> target = this.activityRef.get();
            if (target == null) return;
            // Asks again with the same request code, so the answer comes back through
            // onRequestPermissionsResult and reaches grant().
            ActivityCompat.requestPermissions(target, contactPermissions, REQUEST_SUBMIT_ITEM);
        }

        @Override
        public void cancel() {
            BaseCreateActivity<Request> target = this.activityRef.get();
            if (target == null) return;
            target.showPermissionDenied();
        }

        @Override
        public void grant() {
            BaseCreateActivity<Request> target = this.activityRef.get();
            if (target == null) return;
            target.submitToBeerServer(beerId);
        }
    }
}
