/*
 * Routes the fragment's storage-permission request. applyAppPermissionWithCheck starts the
 * download at once when the permission is held; otherwise it shows the rationale dialog or asks
 * the system directly. onRequestPermissionsResult, which the fragment calls, turns the answer into
 * the download, a denial or the never-ask-again prompt, using request code 1 to tie the answer to
 * the request.
 */
package com.ixrofen.lawyer.client.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LawWritDetailFragmentPermissionsDispatcher {
  private static final int REQUEST_APPLYAPPPERMISSION = 1;

  private static final String[] PERMISSION_APPLYAPPPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private LawWritDetailFragmentPermissionsDispatcher() {
  }

  static void applyAppPermissionWithCheck(LawWritDetailFragment target) {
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

  static void onRequestPermissionsResult(LawWritDetailFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYAPPPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.applyAppPermission();
      } else {
        // After a refusal, a false rationale flag means the user chose never to be asked again.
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
   * Given to the rationale dialog. It holds the fragment only weakly, so a dialog left open does
   * not keep the fragment alive, and both actions do nothing once it has been collected.
   */
  private static final class ApplyAppPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<LawWritDetailFragment> weakTarget;

    private ApplyAppPermissionPermissionRequest(LawWritDetailFragment target) {
      this.weakTarget = new WeakReference<LawWritDetailFragment>(target);
    }

    @Override
    public void proceed() {
      LawWritDetailFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_APPLYAPPPERMISSION, REQUEST_APPLYAPPPERMISSION);
    }

    @Override
    public void cancel() {
      LawWritDetailFragment target = weakTarget.get();
      if (target == null) return;
      target.onAppPermissionDenied();
    }
  }
}
