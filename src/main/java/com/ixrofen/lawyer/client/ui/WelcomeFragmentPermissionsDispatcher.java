/*
 * Routes WelcomeFragment's request for fine location and external storage write permissions to the
 * fragment's callbacks. applyAppPermissionWithCheck goes straight to applyAppPermission when both
 * are held, shows the rationale dialog when the system asks for one, and otherwise requests both
 * under code 7. onRequestPermissionsResult then maps the user's answer to the matching callback.
 */
package com.ixrofen.lawyer.client.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WelcomeFragmentPermissionsDispatcher {

    private static final String[] PERMISSION_APPLYAPPPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_APPLYAPPPERMISSION = 7;

    private WelcomeFragmentPermissionsDispatcher() {
    }

    static void applyAppPermissionWithCheck(WelcomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_APPLYAPPPERMISSION)) {
            target.applyAppPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYAPPPERMISSION)) {
            target.showRationaleForAppPermission(new ApplyAppPermissionPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_APPLYAPPPERMISSION, REQUEST_APPLYAPPPERMISSION);
        }
    }

    static void onRequestPermissionsResult(WelcomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_APPLYAPPPERMISSION:
                // The request counts as granted only if every entry in grantResults is granted.
                // After a denial, a false rationale flag means the user blocked further prompts,
                // so the never-ask-again path is taken.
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
     * Handed to the rationale dialog. Holding the fragment weakly keeps a pending dialog from
     * keeping it alive, and both actions do nothing once the fragment has been collected.
     */
    private static final class ApplyAppPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<WelcomeFragment> weakTarget;

        private ApplyAppPermissionPermissionRequest(WelcomeFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            WelcomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_APPLYAPPPERMISSION, REQUEST_APPLYAPPPERMISSION);
        }

        @Override
        public void cancel() {
            WelcomeFragment target = weakTarget.get();
            if (target == null) return;
            target.onAppPermissionDenied();
        }
    }
}
