/*
 * Phone-login callbacks: the code request and the login each succeed or fail with an ApiException,
 * plus an SMS error.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.network.exception.ApiException;

public interface ILoginbyPhoneView extends IBaseView {
    void getCodeSuccess();
    void getCodeError(ApiException e);
    void loginError(ApiException e);
    void loginSuccess();
    void smsError();
}
