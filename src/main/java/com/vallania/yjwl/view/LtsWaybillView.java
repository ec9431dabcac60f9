/*
 * Single callback that delivers the order list as LtsOrdersBean entries.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsOrdersBean;

import java.util.List;

public interface LtsWaybillView extends IBaseView{
    void getHomeOrderListSuccess(List<LtsOrdersBean> dest);
}
