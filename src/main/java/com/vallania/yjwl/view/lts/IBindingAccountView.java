/*
 * Screen callbacks for a bound-account list: the loaded ShipInfoBean entries, an unbinding at a
 * list position, or a load error message.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.ShipInfoBean;

import java.util.List;

public interface IBindingAccountView extends IBaseView {
    void getBindingListSuccess(List<ShipInfoBean> data);

    void unbundleAccountSuccess(int pos);

    void getBindingListError(String errorMsg);
}
