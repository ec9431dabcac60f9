/*
 * Callbacks for phone check, code sending, PIN setting, password check success, and an SMS error.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IPayPwordSetView extends IBaseView {
    void checkPhoneSuccess();
    void getCodeSuccess();
    void payPinSettingSuccess();
    void smsError();

    void checkPassWordSuccess();
}
