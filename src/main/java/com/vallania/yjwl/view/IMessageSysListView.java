/*
 * Callbacks for a SysMsgBean list loading or failing, a detail request's success flag with its id,
 * and a read.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.SysMsgBean;

public interface IMessageSysListView extends IBaseView {
    void getMsgListSuccess(SysMsgBean sysMsg);
    void getMsgListFial();
    void getMsgDetailSuccess(boolean isSuccess,String id);

    void readMsgSuccess();
}
