/*
 * Runs the camera-permission flow for ScanCodeActivity. It calls initFragment at once when the
 * permission is already held. Otherwise it asks the system and later routes the answer to one of
 * the activity's three handlers. The activity must forward onRequestPermissionsResult here for
 * that second step to happen.
 */
package com.vallania.yjwl;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ScanCodeActivityPermissionsDispatcher {
    /**
     * Request code 8 tags this prompt; results with any other code fall through and are ignored.
     */
    private static final int REQUEST_INITFRAGMENT = 8;

    private static final String[] PERMISSION_INITFRAGMENT = new String[]{"android.permission.CAMERA"};

    private ScanCodeActivityPermissionsDispatcher() {
    }

    static void initFragmentWithPermissionCheck(ScanCodeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITFRAGMENT)) {
            target.initFragment();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITFRAGMENT, REQUEST_INITFRAGMENT);
        }
    }

    static void onRequestPermissionsResult(ScanCodeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITFRAGMENT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initFragment();
                } else {
                    // A denial with no rationale to show means the user chose not to be asked
                    // again, which goes to locationNeverAsk; otherwise it is a plain denial
                    // handled by cameraDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITFRAGMENT)) {
                        target.locationNeverAsk();
                    } else {
                        target.cameraDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
