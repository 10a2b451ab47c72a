/*
 * Routes the fragment's request for camera and external-storage write permission through the
 * PermissionsDispatcher flow. applyAppPermissionWithCheck runs applyAppPermission at once when
 * both are already granted, shows the fragment's rationale when the system asks for one, or
 * otherwise asks the system directly with request code 3. The fragment must forward its permission
 * result to onRequestPermissionsResult, which ends in applyAppPermission,
 * onAppPermissionNeverAskAgain or onAppPermissionDenied. The rationale path hands the fragment a
 * PermissionRequest whose proceed and cancel pick the same flow back up.
 */
package com.ixrofen.lawyer.client.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PushLawyerCircleFragmentPermissionsDispatcher {
  private static final int REQUEST_APPLYAPPPERMISSION = 3;

  private static final String[] PERMISSION_APPLYAPPPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PushLawyerCircleFragmentPermissionsDispatcher() { }

  static void applyAppPermissionWithCheck(PushLawyerCircleFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_APPLYAPPPERMISSION)) {
      target.applyAppPermission();
    } else {
      // The fragment gets a PermissionRequest to resume with, so the system dialog only appears
      // after the user answers the rationale.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYAPPPERMISSION)) {
        target.showRationaleForAppPermission(new ApplyAppPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_APPLYAPPPERMISSION, REQUEST_APPLYAPPPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(PushLawyerCircleFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYAPPPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.applyAppPermission();
      } else {
        // After a denial, a rationale flag of false means the user chose not to be asked again, so
        // the two denial callbacks are told apart here.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYAPPPERMISSION)) {
          target.onAppPermissionNeverAskAgain();
        } else {
          target.onAppPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the fragment weakly so a rationale dialog that is still open does not keep a destroyed
   * fragment reachable. Once the fragment is collected, proceed and cancel return without doing
   * anything.
   */
  private static final class ApplyAppPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<PushLawyerCircleFragment> weakTarget;

    private ApplyAppPermissionPermissionRequest(PushLawyerCircleFragment target) {
      this.weakTarget = new WeakReference<PushLawyerCircleFragment>(target);
    }

    @Override
    public void proceed() {
      PushLawyerCircleFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_APPLYAPPPERMISSION, REQUEST_APPLYAPPPERMISSION);
    }

    @Override
    public void cancel() {
      PushLawyerCircleFragment target = weakTarget.get();
      if (target == null) return;
      target.onAppPermissionDenied();
    }
  }
}
