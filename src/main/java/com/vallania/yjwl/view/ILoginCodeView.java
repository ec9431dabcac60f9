/*
 * Callbacks for token login success with an order number, user-info failure, and opening the login
 * screen.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.network.exception.ApiException;

public interface ILoginCodeView extends IBaseView {
    void loginByAccessTokenSuccess(String orderNo);
    void getUserInfoError(ApiException e);
    void openLoginActivity();
}
