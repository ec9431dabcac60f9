/*
 * Callbacks for sending an Lts order: creation yields LtsOrderSendInfo or an ApiException, and
 * ship details arrive as ShipInfoBean.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.exception.ApiException;

public interface ILtsOrderSendView extends IBaseView {
    void createSuccess(LtsOrderSendInfo ltsOrderSendInfo);

    void getShipMsgSuccess(ShipInfoBean shipInfoBean);

    void createError(ApiException e);
}
