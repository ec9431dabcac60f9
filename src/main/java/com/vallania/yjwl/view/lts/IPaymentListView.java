/*
 * Single callback that hands a loaded PaymentQueryBean result to the payment list screen.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.PaymentQueryBean;

public interface IPaymentListView extends IBaseView {
    void getListSuccess(PaymentQueryBean data);
}
