/*
 * Runs the CALL_PHONE runtime permission check and request for
 * PhoneConsultationNoCompleteFragment, then reports the outcome back to the fragment through its
 * callbacks. applyAppPermissionWithCheck either calls applyAppPermission right away, shows a
 * rationale, or asks the system for the permission. The system's answer must be routed into
 * onRequestPermissionsResult, which matches it by request code 2. From there it chooses between
 * the granted, denied and never-ask-again callbacks. A rationale request object holds the fragment
 * weakly so that it can later proceed or cancel.
 */
package com.ixrofen.lawyer.client.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhoneConsultationNoCompleteFragmentPermissionsDispatcher {
  /**
   * Request code that links the permission request to its result; onRequestPermissionsResult
   * ignores any other code.
   */
  private static final int REQUEST_APPLYAPPPERMISSION = 2;

  private static final String[] PERMISSION_APPLYAPPPERMISSION = new String[]{"android.permission.CALL_PHONE"};

  private PhoneConsultationNoCompleteFragmentPermissionsDispatcher() {
  }

  /**
   * When the permission is already held, the action runs at once; otherwise the fragment is asked
   * for a rationale or a system request is made.
   */
  static void applyAppPermissionWithCheck(PhoneConsultationNoCompleteFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_APPLYAPPPERMISSION)) {
      target.applyAppPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYAPPPERMISSION)) {
        target.showRationaleForAppPermission(new ApplyAppPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_APPLYAPPPERMISSION, REQUEST_APPLYAPPPERMISSION);
      }
    }
  }

  /**
   * A denied result leads to never-ask-again when the system no longer offers a rationale, and to
   * plain denial otherwise.
   */
  static void onRequestPermissionsResult(PhoneConsultationNoCompleteFragment target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYAPPPERMISSION:
        // verifyPermissions checks the grant codes in grantResults.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.applyAppPermission();
        } else {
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
   * Passed to showRationaleForAppPermission so the fragment can continue or abort after the
   * rationale has been shown.
   */
  private static final class ApplyAppPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<PhoneConsultationNoCompleteFragment> weakTarget;

    private ApplyAppPermissionPermissionRequest(PhoneConsultationNoCompleteFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PhoneConsultationNoCompleteFragment target = weakTarget.get();
      // If the fragment has already been collected, the call does nothing.
      if (target == null) return;
      target.requestPermissions(PERMISSION_APPLYAPPPERMISSION, REQUEST_APPLYAPPPERMISSION);
    }

    @Override
    public void cancel() {
      PhoneConsultationNoCompleteFragment target = weakTarget.get();
      if (target == null) return;
      target.onAppPermissionDenied();
    }
  }
}
