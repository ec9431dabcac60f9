/*
 * Screen callbacks that signal a code was obtained and that binding succeeded.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;

public interface IShipMsgVipView extends IBaseView {
    void getCodeSuccess();

    void bindSuccess();
}
