/*
 * Guards getLink behind the contacts and phone-state runtime permissions for
 * LtsAddressInfoActivity. If both are held it calls getLink directly; otherwise it requests them
 * with code 4. When that result returns, it calls getLink on a full grant, or requestNeverAsk when
 * the system will show no rationale.
 */
package com.vallania.yjwl.activity.lts;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LtsAddressInfoActivityPermissionsDispatcher {
  private static final int REQUEST_GETLINK = 4;

  private static final String[] PERMISSION_GETLINK = new String[]{"android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE"};

  private LtsAddressInfoActivityPermissionsDispatcher() {
  }

  static void getLinkWithPermissionCheck(LtsAddressInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLINK)) {
      target.getLink();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLINK, REQUEST_GETLINK);
    }
  }

  static void onRequestPermissionsResult(LtsAddressInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLINK:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getLink();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETLINK)) {
        target.requestNeverAsk();
      }
      break;
      default:
      break;
    }
  }
}
