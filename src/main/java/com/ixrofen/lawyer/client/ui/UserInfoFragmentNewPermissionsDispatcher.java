/*
 * Runs three camera-and-storage actions on UserInfoFragmentNew only once both permissions are
 * held. Each WithCheck method runs the action at once if the permissions are granted. If a
 * rationale is due, it hands the fragment a PermissionRequest whose proceed() re-requests and
 * whose cancel() reports a denial. Otherwise it requests directly under that flow's request code.
 * The fragment must pass its permission results to onRequestPermissionsResult here, which maps the
 * code back to the action or to the never-ask-again or denied callbacks. The class keeps no
 * mutable state.
 */
package com.ixrofen.lawyer.client.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserInfoFragmentNewPermissionsDispatcher {
    /**
     * Codes 4, 5 and 6 are the only key onRequestPermissionsResult uses to tell the flows apart,
     * so they must stay distinct from each other.
     */
    private static final int REQUEST_APPLYPERMISSIONAVATAR = 4;
    private static final int REQUEST_APPLYPERMISSIONNEIYE = 5;
    private static final int REQUEST_APPLYPERMISSIONNIANJIAN = 6;
    /**
     * Each flow checks and requests only its own array, so editing one array changes only that
     * flow even though all three list the same two permissions.
     */
    private static final String[] PERMISSION_APPLYPERMISSIONAVATAR = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_APPLYPERMISSIONNEIYE = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_APPLYPERMISSIONNIANJIAN = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Not instantiable; every entry point is static and takes the fragment as its argument.
     */
    private UserInfoFragmentNewPermissionsDispatcher() {
    }

    /**
     * The order matters: already granted wins, then the rationale case, then a plain request whose
     * answer arrives in onRequestPermissionsResult with code 4.
     */
    static void applyPermissionAvatarWithCheck(UserInfoFragmentNew target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_APPLYPERMISSIONAVATAR)) {
            target.applyPermissionAvatar();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPERMISSIONAVATAR)) {
            // Nothing is requested on this path until the fragment calls proceed() or cancel() on
            // the object it receives.
            target.showRationaleForAppPermission(new ApplyPermissionAvatarPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_APPLYPERMISSIONAVATAR, REQUEST_APPLYPERMISSIONAVATAR);
        }
    }

    /**
     * The weak reference lets the fragment hold this object, for example in a dialog, without the
     * object keeping the fragment alive. If the fragment has been collected, proceed() and
     * cancel() do nothing.
     */
    private static final class ApplyPermissionAvatarPermissionRequest implements PermissionRequest {
        private final WeakReference<UserInfoFragmentNew> weakTarget;

        private ApplyPermissionAvatarPermissionRequest(UserInfoFragmentNew target) {
            this.weakTarget = new WeakReference<UserInfoFragmentNew>(target);
        }

        /**
         * Uses the same code as the direct request, so the answer goes through the same case of
         * onRequestPermissionsResult.
         */
        public void proceed() {
            UserInfoFragmentNew target = (UserInfoFragmentNew) this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(UserInfoFragmentNewPermissionsDispatcher.PERMISSION_APPLYPERMISSIONAVATAR, UserInfoFragmentNewPermissionsDispatcher.REQUEST_APPLYPERMISSIONAVATAR);
            }
        }

        /**
         * Declining the rationale counts as an ordinary denial and never as never-ask-again.
         */
        public void cancel() {
            UserInfoFragmentNew target = (UserInfoFragmentNew) this.weakTarget.get();
            if (target != null) {
                target.onAppPermissionDenied();
            }
        }
    }

    /**
     * Same three-way decision as the avatar flow, with request code 5 and applyPermissionNeiye as
     * the action.
     */
    static void applyPermissionNeiyeWithCheck(UserInfoFragmentNew target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_APPLYPERMISSIONNEIYE)) {
            target.applyPermissionNeiye();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPERMISSIONNEIYE)) {
            target.showRationaleForAppPermission(new ApplyPermissionNeiyePermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_APPLYPERMISSIONNEIYE, REQUEST_APPLYPERMISSIONNEIYE);
        }
    }

    private static final class ApplyPermissionNeiyePermissionRequest implements PermissionRequest {
        private final WeakReference<UserInfoFragmentNew> weakTarget;

        private ApplyPermissionNeiyePermissionRequest(UserInfoFragmentNew target) {
            this.weakTarget = new WeakReference<UserInfoFragmentNew>(target);
        }

        public void proceed() {
            UserInfoFragmentNew target = (UserInfoFragmentNew) this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(UserInfoFragmentNewPermissionsDispatcher.PERMISSION_APPLYPERMISSIONNEIYE, UserInfoFragmentNewPermissionsDispatcher.REQUEST_APPLYPERMISSIONNEIYE);
            }
        }

        public void cancel() {
            UserInfoFragmentNew target = (UserInfoFragmentNew) this.weakTarget.get();
            if (target != null) {
                target.onAppPermissionDenied();
            }
        }
    }

    /**
     * Same three-way decision as the avatar flow, with request code 6 and applyPermissionNianJian
     * as the action.
     */
    static void applyPermissionNianJianWithCheck(UserInfoFragmentNew target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_APPLYPERMISSIONNIANJIAN)) {
            target.applyPermissionNianJian();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPERMISSIONNIANJIAN)) {
            target.showRationaleForAppPermission(new ApplyPermissionNianJianPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_APPLYPERMISSIONNIANJIAN, REQUEST_APPLYPERMISSIONNIANJIAN);
        }
    }

    private static final class ApplyPermissionNianJianPermissionRequest implements PermissionRequest {
        private final WeakReference<UserInfoFragmentNew> weakTarget;

        private ApplyPermissionNianJianPermissionRequest(UserInfoFragmentNew target) {
            this.weakTarget = new WeakReference<UserInfoFragmentNew>(target);
        }

        public void proceed() {
            UserInfoFragmentNew target = (UserInfoFragmentNew) this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(UserInfoFragmentNewPermissionsDispatcher.PERMISSION_APPLYPERMISSIONNIANJIAN, UserInfoFragmentNewPermissionsDispatcher.REQUEST_APPLYPERMISSIONNIANJIAN);
            }
        }

        public void cancel() {
            UserInfoFragmentNew target = (UserInfoFragmentNew) this.weakTarget.get();
            if (target != null) {
                target.onAppPermissionDenied();
            }
        }
    }

    /**
     * Routes a permission answer back to its flow. The action runs only if verifyPermissions
     * accepts every grant result. A denial followed by no rationale means the system will no
     * longer show the prompt, so onAppPermissionNeverAskAgain is called. Any other denial calls
     * onAppPermissionDenied.
     */
    static void onRequestPermissionsResult(UserInfoFragmentNew target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Placing default first does not change matching; any code other than 4, 5 or 6 falls
            // here and is ignored.
            default:
                break;
            case REQUEST_APPLYPERMISSIONAVATAR:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.applyPermissionAvatar();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPERMISSIONAVATAR)) {
                    target.onAppPermissionNeverAskAgain();
                } else {
                    target.onAppPermissionDenied();
                }
                break;
            case REQUEST_APPLYPERMISSIONNEIYE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.applyPermissionNeiye();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPERMISSIONNEIYE)) {
                    target.onAppPermissionNeverAskAgain();
                } else {
                    target.onAppPermissionDenied();
                }
                break;
            case REQUEST_APPLYPERMISSIONNIANJIAN:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.applyPermissionNianJian();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPERMISSIONNIANJIAN)) {
                    target.onAppPermissionNeverAskAgain();
                } else {
                    target.onAppPermissionDenied();
                }
                break;
        }
    }
}
