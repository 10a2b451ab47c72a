/*
 * Gates two actions of AiFaChatActivity2 behind Android runtime permissions: camera, storage
 * writing and audio recording for the app action, and phone calling for the call action. Each
 * check method runs the action at once when every permission in its group is already held.
 * Otherwise it either hands the activity a request object so it can show a rationale first, or
 * asks the system directly. The system's answer must be forwarded by the activity to
 * onRequestPermissionsResult, where code 8 means the app group and 9 the call group, so the right
 * action or denial callback runs.
 */
package com.easemob.chatuidemo.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AiFaChatActivity2PermissionsDispatcher {

    private static final int REQUEST_APPLYAPPPERMISSION = 8;
    private static final int REQUEST_CALLPHONEPERMISSION = 9;
    private static final String[] PERMISSION_APPLYAPPPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    private static final String[] PERMISSION_CALLPHONEPERMISSION = new String[]{"android.permission.CALL_PHONE"};

    private AiFaChatActivity2PermissionsDispatcher() {
    }

    /**
     * hasSelfPermissions needs all three permissions granted; if only the camera is held, control
     * still falls through to the rationale or to a request for the whole group.
     */
    static void applyAppPermissionWithCheck(AiFaChatActivity2 target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYAPPPERMISSION )) {
            target.applyAppPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYAPPPERMISSION)) {
                target.showRationaleForAppPermission(new ApplyAppPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_APPLYAPPPERMISSION , 8);
            }
        }
    }

    static void callPhonePermissionWithCheck(AiFaChatActivity2 target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONEPERMISSION )) {
            target.callPhonePermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONEPERMISSION)) {
                target.showRationaleForCallphone(new CallPhonePermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONEPERMISSION , 9);
            }
        }
    }


    /**
     * The codes here must match those passed to requestPermissions; any other code is ignored.
     */
    static void onRequestPermissionsResult(AiFaChatActivity2 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 8:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.applyAppPermission();
                } else {
                    // A denial where no rationale is wanted is read as "never ask again", so only
                    // then is the activity told; a plain denial triggers nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYAPPPERMISSION)) {
                        target.onAppPermissionNeverAskAgain();
                    }

                }
                break;
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhonePermission();
                } else {
                    // Unlike the app group, any call denial goes straight to the denial callback,
                    // with no never-ask-again check.
                    target.onCallphonePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class CallPhonePermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a destroyed activity alive;
         * proceed and cancel then simply return.
         */
        private final WeakReference<AiFaChatActivity2> weakTarget;

        private CallPhonePermissionPermissionRequest(AiFaChatActivity2 target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AiFaChatActivity2 target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONEPERMISSION , 9);
        }

        @Override
        public void cancel() {
            AiFaChatActivity2 target = weakTarget.get();
            if (target == null) return;
            target.onCallphonePermissionDenied();
        }
    }

    private static final class ApplyAppPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<AiFaChatActivity2> weakTarget;

        private ApplyAppPermissionPermissionRequest(AiFaChatActivity2 target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AiFaChatActivity2 target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_APPLYAPPPERMISSION , 8);
        }

        @Override
        public void cancel() {
        }
    }
}
