/*
 * Routes the storage-permission request for CircleImageLookFragment. applyAppPermissionWithCheck
 * calls applyAppPermission at once, shows the fragment's rationale dialog, or asks the system
 * directly. onRequestPermissionsResult maps the system's answer to granted, never-ask-again or
 * denied. Request code 0 links the request to its result, and the pending rationale request holds
 * the fragment only weakly so it does not keep a closed fragment alive.
 */
package com.ixrofen.lawyer.client.lawyercircle.presenter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CircleImageLookFragmentPermissionsDispatcher {
    private static final int REQUEST_APPLYAPPPERMISSION = 0;

    private static final String[] PERMISSION_APPLYAPPPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private CircleImageLookFragmentPermissionsDispatcher() {
    }

    static void applyAppPermissionWithCheck(CircleImageLookFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_APPLYAPPPERMISSION)) {
            target.applyAppPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYAPPPERMISSION)) {
            target.showRationaleForAppPermission(new ApplyAppPermissionPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_APPLYAPPPERMISSION, REQUEST_APPLYAPPPERMISSION);
        }
    }

    static void onRequestPermissionsResult(CircleImageLookFragment target, int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored.
        if (requestCode == REQUEST_APPLYAPPPERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.applyAppPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYAPPPERMISSION)) {
                target.onAppPermissionNeverAskAgain();
            } else {
                target.onAppPermissionDenied();
            }
        }
    }

    private static final class ApplyAppPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<CircleImageLookFragment> weakTarget;

        private ApplyAppPermissionPermissionRequest(CircleImageLookFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            // If the fragment was collected while the rationale dialog was open, both proceed and
            // cancel do nothing.
            CircleImageLookFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_APPLYAPPPERMISSION, REQUEST_APPLYAPPPERMISSION);
        }

        @Override
        public void cancel() {
            CircleImageLookFragment target = weakTarget.get();
            if (target == null) return;
            target.onAppPermissionDenied();
        }
    }
}
