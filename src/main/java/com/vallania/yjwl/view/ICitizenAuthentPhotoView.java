/*
 * Callbacks for image uploads, with success reporting ImageView, path and position, failure only
 * position, plus submission and UserInfo loading.
 */
package com.vallania.yjwl.view;

import android.widget.ImageView;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.UserInfo;

public interface ICitizenAuthentPhotoView extends IBaseView{

    void uploadImdSuccess(ImageView item, String path, int position);

    void uploadImdFaild(int position);

    void applyCitizenSuccess();

    void getUserInfoSuccess(UserInfo userInfo);
}
