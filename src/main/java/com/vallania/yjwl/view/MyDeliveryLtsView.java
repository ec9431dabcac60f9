/*
 * Single callback delivering an LtsOrderInfo list, a different type from the LtsOrdersBean list in
 * LtsWaybillView.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsInfo.LtsOrderInfo;

import java.util.List;

public interface MyDeliveryLtsView extends IBaseView{
    void getHomeOrderListSuccess(List<LtsOrderInfo> dest);
}
