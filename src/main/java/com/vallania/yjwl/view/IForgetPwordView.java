/*
 * Callbacks for requesting a reset code, whose failure carries an ApiException, and for a
 * successful reset.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.network.exception.ApiException;

public interface IForgetPwordView extends IBaseView {
    void getResetCodeSuccess();
    void getResetCodeError(ApiException e);
    void resetPassSuccess();
}
