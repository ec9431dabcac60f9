/*
 * Callbacks for user settings: a save signal, user info reduced to an int bindStatus, and head
 * image upload success with its ImageView and path, or failure.
 */
package com.vallania.yjwl.view;

import android.widget.ImageView;

import com.vallania.yjwl.base.IBaseView;

public interface IUserSettingView extends IBaseView {
    void settingSuccess();
    void getUserInfoSuccess(int bindStatus);
    void uploadHeadImgSuccess(ImageView imageView,String imePath);

    void uploadImdFaild();
}
