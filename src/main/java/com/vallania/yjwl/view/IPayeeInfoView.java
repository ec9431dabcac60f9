/*
 * Callbacks delivering a loaded PayeeInfoBean and confirming that an update succeeded.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.PayeeInfoBean;

public interface IPayeeInfoView extends IBaseView {
    void getPayeeInfoSuccess(PayeeInfoBean payeeInfoBean);
    void updateSuccess();
}
