/*
 * Login callbacks: failure with ApiException, success, Wx token and user info fetched, UserInfo
 * loaded, and a locked account.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.WxAccessTokenAndUserInfo;
import com.vallania.yjwl.network.exception.ApiException;

public interface ILoginMainView extends IBaseView {
    void loginError(ApiException e);
    void loginSuccess();
    void getWxAccessTokenAndUserInfoSuccess(WxAccessTokenAndUserInfo wxInfo);
    void getUserInfoSuccess(UserInfo userInfo);
    void userLocked();
}
