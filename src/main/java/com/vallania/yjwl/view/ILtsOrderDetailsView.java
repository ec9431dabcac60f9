/*
 * Callbacks for an Lts order's details: load failure or LtsOrderInfo, ScreenCityInfo destinations
 * by order number, cancelling the whole order or one item, and SupportInfo.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;
import com.vallania.yjwl.bean.LtsInfo.SupportInfo;
import com.vallania.yjwl.bean.ScreenCityInfo;

import java.util.List;

public interface ILtsOrderDetailsView extends IBaseView {
    void getOrderInfoError();
    void getOrderInfoSuccess(LtsOrderInfo orderInfo);

    void getDestinationInfoByOrderNoSuccess(List<ScreenCityInfo> screenCityInfos);

    void cancelOrderSuccess();
    void cancelOrderItemSuccess();

    void getSupportSuccess(SupportInfo supportInfo);
}
