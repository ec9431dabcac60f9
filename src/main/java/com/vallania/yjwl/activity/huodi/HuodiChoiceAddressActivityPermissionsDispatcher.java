/*
 * Runs getLinkman only when the contacts and phone-state permissions are both held, and asks for
 * them otherwise. The activity must forward its permission results here, where request code 3
 * identifies this request.
 */
package com.vallania.yjwl.activity.huodi;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HuodiChoiceAddressActivityPermissionsDispatcher {
  private static final int REQUEST_GETLINKMAN = 3;

  private static final String[] PERMISSION_GETLINKMAN = new String[]{"android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE"};

  private HuodiChoiceAddressActivityPermissionsDispatcher() {
  }

  static void getLinkmanWithPermissionCheck(HuodiChoiceAddressActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLINKMAN)) {
      target.getLinkman();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLINKMAN, REQUEST_GETLINKMAN);
    }
  }

  /**
   * On denial, callNeverAsk runs only when the system will no longer show a rationale, meaning the
   * user chose not to be asked again; a plain denial does nothing.
   */
  static void onRequestPermissionsResult(HuodiChoiceAddressActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLINKMAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getLinkman();
      } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLINKMAN)) {
          target.callNeverAsk();
        }
      }
      break;
      default:
      break;
    }
  }
}
