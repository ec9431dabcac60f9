/*
 * Screen callbacks for an order update that succeeded or failed with an ApiException, and for
 * loaded ShipInfoBean details.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.ShipInfoBean;
import com.vallania.yjwl.network.exception.ApiException;

public interface ILtsOrderUpdateView extends IBaseView {
    void updateSuccess();

    void getShipMsgSuccess(ShipInfoBean data);

    void updateError(ApiException e);
}
