/*
 * Callbacks delivering NearbyBranchBean entries, a location error message, a resolved Address, and
 * the success of an order cancellation.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.NearbyBranchBean;

import java.util.List;

public interface ILtsOrderSuccessView extends IBaseView {
    void getListSuccess(List<NearbyBranchBean> nearbyBranchBeanList);
    void locationError(String message);

    void getAddressSuccess(Address address);

    void cancelOrderSuccess();


}
