/*
 * Gates LtsOrderReceiptActivity.downLoadImg behind the two storage permissions. If both are held
 * it runs at once; otherwise it requests them with code 6 and handles the answer in
 * onRequestPermissionsResult.
 */
package com.vallania.yjwl.activity.lts;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LtsOrderReceiptActivityPermissionsDispatcher {
  private static final int REQUEST_DOWNLOADIMG = 6;

  private static final String[] PERMISSION_DOWNLOADIMG = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private LtsOrderReceiptActivityPermissionsDispatcher() {
  }

  /**
   * Runs downLoadImg right away only if every permission in the array is already held.
   */
  static void downLoadImgWithPermissionCheck(LtsOrderReceiptActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADIMG)) {
      target.downLoadImg();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADIMG, REQUEST_DOWNLOADIMG);
    }
  }

  static void onRequestPermissionsResult(LtsOrderReceiptActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADIMG:
        // Runs downLoadImg only if every requested permission was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.downLoadImg();
        } else {
          // No rationale is shown after a denial, which means "don't ask again", so the settings
          // dialog appears; any other denial ends silently.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADIMG)) {
            target.requestNeverAsk();
          }
          break;
        }
        break;
      default:
        break;
    }
  }
}
