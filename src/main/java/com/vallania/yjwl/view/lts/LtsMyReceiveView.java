/*
 * Single callback that hands a loaded list of LtsOrdersBean orders to the receive list screen.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsOrdersBean;

import java.util.List;

public interface LtsMyReceiveView extends IBaseView {
    void getLtsListSuccess(List<LtsOrdersBean> data);
}
