/*
 * Callbacks for registering: a login success signal, and an ApiException when getting a code
 * fails.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.network.exception.ApiException;

public interface IWxRegisterView extends IBaseView {
    void loginSuccess();
    void getCodeError(ApiException e);
}
