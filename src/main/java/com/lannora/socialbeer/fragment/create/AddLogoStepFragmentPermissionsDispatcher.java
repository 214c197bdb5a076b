/*
 * Decides how a camera request from AddLogoStepFragment goes on. If the permission is held, it
 * opens the camera; if a rationale is due, it shows one with a request object; otherwise it asks
 * the system with code 3. The system's answer comes back through onRequestPermissionsResult, which
 * opens the camera or picks one of the fragment's denial dialogs.
 */
package com.lannora.socialbeer.fragment.create;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddLogoStepFragmentPermissionsDispatcher {

  private static final int REQUEST_CAMERA = 3;

  static final String[] PERMISSIONS_CAMERA = {"android.permission.CAMERA"};

  static void requestCameraPermissionWithCheck(@NonNull AddLogoStepFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS_CAMERA)) {
      target.openCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS_CAMERA)) {
        target.showCameraRationale(new CaptureLogoPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSIONS_CAMERA, REQUEST_CAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull AddLogoStepFragment target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        // Apps targeting below API 23 get no runtime result, so check the actual permission state
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && ! PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS_CAMERA)) {
          target.showPermissionDeniedDialog();
        } else {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.openCamera();
          } else {
            // After a denial, no rationale being due means the system will not prompt again, so
            // only the closing notice is shown; otherwise the user may try again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS_CAMERA)) {
              target.showPermissionDeniedInfo();
            } else {
              target.showPermissionDeniedDialog();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  static final class CaptureLogoPermissionRequest implements PermissionRequest {

    /**
     * Weak, so a pending rationale dialog does not keep a destroyed fragment alive; if the
     * fragment is gone, proceed and cancel do nothing.
     */
    private final WeakReference<AddLogoStepFragment> weakTarget;

    CaptureLogoPermissionRequest(AddLogoStepFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      AddLogoStepFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSIONS_CAMERA, REQUEST_CAMERA);
    }

    @Override
    public void cancel() {
      AddLogoStepFragment target = weakTarget.get();
      if (target == null) return;
      target.showPermissionDeniedDialog();
    }
  }
}
