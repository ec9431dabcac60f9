/*
 * Gates ReceiptImgActivity.downLoadimg behind both external-storage permissions.
 * downLoadimgWithPermissionCheck calls it at once when they are granted, and otherwise requests
 * them with code 7. onRequestPermissionsResult, fed from the activity, resumes the download on a
 * grant, or calls requestNeverAsk when the request is denied and no rationale may be shown.
 */
package com.vallania.yjwl.activity.huodi;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReceiptImgActivityPermissionsDispatcher {
  private static final int REQUEST_DOWNLOADIMG = 7;

  private static final String[] PERMISSION_DOWNLOADIMG = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ReceiptImgActivityPermissionsDispatcher() {
  }

  static void downLoadimgWithPermissionCheck(ReceiptImgActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADIMG)) {
      target.downLoadimg();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADIMG, REQUEST_DOWNLOADIMG);
    }
  }

  static void onRequestPermissionsResult(ReceiptImgActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADIMG:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.downLoadimg();
        } else {
          // A denial where a rationale may still be shown does nothing here, so tapping save again
          // asks once more.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADIMG)) {
            target.requestNeverAsk();
          } 
        }
        break;
      default:
        break;
    }
  }
}
