/*
 * Callback that delivers a loaded BatchBean result from a presenter to the screen.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.BatchBean;

public interface IBatchListView extends IBaseView {
    void getListSuccess(BatchBean bean);

}
