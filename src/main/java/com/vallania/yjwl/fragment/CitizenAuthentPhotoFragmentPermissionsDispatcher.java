/*
 * Runs each of the three photo-selection actions through a check for external-storage read and
 * write permissions. Each action has its own request code and permission array, so a permission
 * result can be matched back to the action that started it. If the permissions are already held,
 * the fragment's method is called immediately; otherwise the fragment requests them. The fragment
 * forwards its onRequestPermissionsResult here, and that call either resumes the action or, on a
 * permanent denial, calls perNererAsk.
 */
package com.vallania.yjwl.fragment;

import permissions.dispatcher.PermissionUtils;

final class CitizenAuthentPhotoFragmentPermissionsDispatcher {

  /**
   * These request codes only need to be distinct from each other for the switch in
   * onRequestPermissionsResult. They are separate from the fragment's CITIZEN_* slot indices.
   */
  private static final int REQUEST_SELECTIONIMAGE_BACK = 0;

  private static final int REQUEST_SELECTIONIMAGE_FRONT = 1;

  private static final int REQUEST_SELECTIONIMAGE_HOLD = 2;

  private static final String[] PERMISSION_SELECTIONIMAGE_BACK = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_SELECTIONIMAGE_FRONT = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_SELECTIONIMAGE_HOLD = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private CitizenAuthentPhotoFragmentPermissionsDispatcher() {
  }

  static void selectionImage_frontWithPermissionCheck(CitizenAuthentPhotoFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTIONIMAGE_FRONT)) {
      target.selectionImage_front();
    } else {
      // The request is made through the fragment, so the answer arrives in the fragment's
      // onRequestPermissionsResult and is forwarded back here.
      target.requestPermissions(PERMISSION_SELECTIONIMAGE_FRONT, REQUEST_SELECTIONIMAGE_FRONT);
    }
  }

  static void selectionImage_backWithPermissionCheck(CitizenAuthentPhotoFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTIONIMAGE_BACK)) {
      target.selectionImage_back();
    } else {
      target.requestPermissions(PERMISSION_SELECTIONIMAGE_BACK, REQUEST_SELECTIONIMAGE_BACK);
    }
  }

  static void selectionImage_holdWithPermissionCheck(CitizenAuthentPhotoFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTIONIMAGE_HOLD)) {
      target.selectionImage_hold();
    } else {
      target.requestPermissions(PERMISSION_SELECTIONIMAGE_HOLD, REQUEST_SELECTIONIMAGE_HOLD);
    }
  }

  static void onRequestPermissionsResult(CitizenAuthentPhotoFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTIONIMAGE_BACK:
        // verifyPermissions succeeds only if every entry in grantResults is granted, and then the
        // interrupted selection continues.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectionImage_back();
        } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_SELECTIONIMAGE_BACK)){
            target.perNererAsk();
        }
        break;
      case REQUEST_SELECTIONIMAGE_FRONT:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectionImage_front();
        } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_SELECTIONIMAGE_FRONT)){
          target.perNererAsk();
        }
        break;
        case REQUEST_SELECTIONIMAGE_HOLD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectionImage_hold();
        }else if(!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_SELECTIONIMAGE_HOLD)){
          target.perNererAsk();
        }
        break;
      default:
        break;
    }
  }
}
