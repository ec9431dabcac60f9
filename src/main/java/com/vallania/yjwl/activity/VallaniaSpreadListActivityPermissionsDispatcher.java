/*
 * Puts toGetCitizen behind the CAMERA permission. toGetCitizenWithPermissionCheck calls it at once
 * when CAMERA is already held and otherwise requests it under code 16; onRequestPermissionsResult,
 * forwarded from the activity, calls it when the grant arrives.
 */
package com.vallania.yjwl.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VallaniaSpreadListActivityPermissionsDispatcher {
  private static final int REQUEST_TOGETCITIZEN = 16;

  private static final String[] PERMISSION_TOGETCITIZEN = new String[] {"android.permission.CAMERA"};

  private VallaniaSpreadListActivityPermissionsDispatcher() {
  }

  static void toGetCitizenWithPermissionCheck(VallaniaSpreadListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOGETCITIZEN)) {
      target.toGetCitizen();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOGETCITIZEN, REQUEST_TOGETCITIZEN);
    }
  }

  static void onRequestPermissionsResult(VallaniaSpreadListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOGETCITIZEN:
      if(PermissionUtils.verifyPermissions(grantResults)){
        target.toGetCitizen();
      }else if(!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_TOGETCITIZEN)){
        target.requestNeverAsk();
      }
      break;
      default:
      break;}
  }
}
