/*
 * Runs the activity's contact lookup only when both the contacts and phone-state permissions are
 * held. Otherwise it asks for them under request code 5. The activity must pass its permission
 * callback to onRequestPermissionsResult, which calls getLinkman on a full grant.
 */
package com.vallania.yjwl.activity.lts;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LtsChoiceAddressActivityPermissionsDispatcher {
  private static final int REQUEST_GETLINKMAN = 5;

  private static final String[] PERMISSION_GETLINKMAN = new String[] {"android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE"};

  private LtsChoiceAddressActivityPermissionsDispatcher() {
  }

  static void getLinkmanWithPermissionCheck(LtsChoiceAddressActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLINKMAN)) {
      target.getLinkman();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLINKMAN, REQUEST_GETLINKMAN);
    }
  }

  static void onRequestPermissionsResult(LtsChoiceAddressActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLINKMAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getLinkman();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLINKMAN)) {
        target.callNeverAsk();
      }
      break;
      default:
      break;
    }
  }
}
