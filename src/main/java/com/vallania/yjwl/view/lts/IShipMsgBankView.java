/*
 * Screen callbacks that signal a code was obtained and that an update succeeded.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;

public interface IShipMsgBankView extends IBaseView {
    void getCodeSuccess();

    void updateSuccess();
}
