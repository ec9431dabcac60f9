/*
 * Callbacks for system messages: a SysMsgBean list or failure, a detail result flagged by
 * isSuccess with its msgId, and read confirmation.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.SysMsgBean;

public interface ISystemMsgView extends IBaseView {
    void getMsgDetailSuccess(boolean isSuccess, String msgId);
    void getMsgListSuccess(SysMsgBean bean);
    void getMsgListFial();
    void readMsgSuccess();
}
