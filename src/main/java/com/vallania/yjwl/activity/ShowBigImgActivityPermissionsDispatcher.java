/*
 * Gates the image save behind storage permission. A save either runs at once or first triggers a
 * system request whose answer returns through onRequestPermissionsResult. A grant resumes the
 * save, and a refusal with no rationale to show leads to the never-ask dialog.
 */
package com.vallania.yjwl.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("PointlessBooleanExpression")
final class ShowBigImgActivityPermissionsDispatcher {
  /**
   * Tags the permission request so that its answer can be matched in onRequestPermissionsResult.
   */
  private static final int REQUEST_DOWNLOADIMG = 10;

  private static final String[] PERMISSION_DOWNLOADIMG = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private ShowBigImgActivityPermissionsDispatcher() {
  }

  static void downLoadimgWithPermissionCheck(ShowBigImgActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADIMG)) {
      target.downLoadimg();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADIMG, REQUEST_DOWNLOADIMG);
    }
  }

  static void onRequestPermissionsResult(ShowBigImgActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADIMG:
        // Every entry in grantResults must be granted before the save resumes.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.downLoadimg();
        } else {
          // No rationale to show after a refusal means the user chose never to be asked again, so
          // only then is requestNeverAsk called.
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
