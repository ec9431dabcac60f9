/*
 * Runs SplashActivity's location, phone-state, read-storage and write-storage actions behind
 * runtime permission checks. Each WithPermissionCheck method calls the matching activity method at
 * once when the permission is already held, and otherwise asks the system under its own request
 * code. onRequestPermissionsResult, to which the activity must forward the system callback, maps
 * that code back and calls the action, its NeverAsk handler or its Denied handler. It holds no
 * state; every call works only from its arguments.
 */
package com.vallania.yjwl;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  /**
   * Request codes 11 to 14 tell the four requests apart in the result callback, so they must stay
   * distinct.
   */
  private static final int REQUEST_REQUESTLOCATION = 11;

  private static final int REQUEST_REQUESTPHONE = 12;

  private static final int REQUEST_REQUESTREAD = 13;

  private static final int REQUEST_REQUESTWRITE = 14;

  /**
   * Each action needs exactly one permission, held in a one-element array.
   */
  private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final String[] PERMISSION_REQUESTPHONE = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final String[] PERMISSION_REQUESTREAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_REQUESTWRITE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Static helpers only; never instantiated.
   */
  private SplashActivityPermissionsDispatcher() {
  }

  static void requestLocationWithPermissionCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION)) {
      target.requestLocation();
    } else {
      // The request is asynchronous: the action runs later, from onRequestPermissionsResult, and
      // only if the user grants it.
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }
  }

  static void requestWriteWithPermissionCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWRITE)) {
      target.requestWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWRITE, REQUEST_REQUESTWRITE);
    }
  }

  static void requestReadWithPermissionCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTREAD)) {
      target.requestRead();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTREAD, REQUEST_REQUESTREAD);
    }
  }

  static void requestPhoneWithPermissionCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPHONE)) {
      target.requestPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPHONE, REQUEST_REQUESTPHONE);
    }
  }

  /**
   * grantResults must come from the same system callback as requestCode; codes other than 11 to 14
   * are ignored.
   */
  static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestLocation();
      } else {
        // A denial where the system would show no rationale is treated as a permanent refusal and
        // goes to the NeverAsk handler; otherwise the Denied handler runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
          target.locationNeverAsk();
        } else {
          target.locationDenied();
        }
      }
      break;
      case REQUEST_REQUESTPHONE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestPhone();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTPHONE)) {
          target.phoneNeverAsk();
        } else {
          target.phoneDenied();
        }
      }
      break;
      case REQUEST_REQUESTREAD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestRead();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTREAD)) {
          target.readNeverAsk();
        } else {
          target.readDenied();
        }
      }
      break;
      case REQUEST_REQUESTWRITE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestWrite();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTWRITE)) {
          target.writeNeverAsk();
        } else {
          target.writeDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
