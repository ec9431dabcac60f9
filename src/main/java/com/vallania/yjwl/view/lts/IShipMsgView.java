/*
 * Single callback that hands loaded ShipInfoBean details to the screen.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.ShipInfoBean;

public interface IShipMsgView extends IBaseView {
    void getShipMsgSuccess(ShipInfoBean data);
}
