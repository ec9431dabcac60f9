/*
 * Callbacks for a phone change succeeding, a code being sent, or an SMS error.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IPhoneNewCodeView extends IBaseView {
    void changePhoneSuccess();

    void getCodeSuccess();
    void smsError();
}
