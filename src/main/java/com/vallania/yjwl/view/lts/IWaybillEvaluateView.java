/*
 * Single callback that reports a saved order evaluation along with the returned LtsEvaluateBean.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsEvaluateBean;

public interface IWaybillEvaluateView extends IBaseView {
    void saveOrderEvaluateSuccess(LtsEvaluateBean data);
}
