/*
 * Single callback delivering message counts as a MsgNumBean.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.MsgNumBean;

public interface IMessageListView extends IBaseView {

    void getUserMsgNumSuccess(MsgNumBean msgNumBean);
}
