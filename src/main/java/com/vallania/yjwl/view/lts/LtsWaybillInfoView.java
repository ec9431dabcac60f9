/*
 * Single callback that hands loaded LtsRouterBean routing data to the waybill info screen.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsRouterBean;

public interface LtsWaybillInfoView extends IBaseView {
    void getOrderRoutersSuccess(LtsRouterBean data);
}
