/*
 * Runs the camera permission check for UserMainPageActivity. toGetCitizenWithPermissionCheck calls
 * toGetCitizen at once when CAMERA is held, and otherwise requests it under code 15.
 * onRequestPermissionsResult, fed from the activity, then completes that request.
 */
package com.vallania.yjwl;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserMainPageActivityPermissionsDispatcher {
    private static final int REQUEST_TOGETCITIZEN = 15;

    private static final String[] PERMISSION_TOGETCITIZEN = new String[]{"android.permission.CAMERA"};

    private UserMainPageActivityPermissionsDispatcher() {
    }

    static void toGetCitizenWithPermissionCheck(UserMainPageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOGETCITIZEN)) {
            target.toGetCitizen();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TOGETCITIZEN, REQUEST_TOGETCITIZEN);
        }
    }

    static void onRequestPermissionsResult(UserMainPageActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOGETCITIZEN:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toGetCitizen();
                } else {
                    // A denial with no rationale to show is treated as a lasting refusal and
                    // passed to requestNeverAsk; any other denial does nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOGETCITIZEN)) {
                        target.requestNeverAsk();
                    }
                }
                break;
            default:
                break;
        }
    }
}
