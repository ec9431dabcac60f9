/*
 * Callbacks delivering UserInfo and PromoterInfo, and signalling that logout succeeded.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.PromoterInfo;
import com.vallania.yjwl.bean.UserInfo;

public interface IMeSystemSetView extends IBaseView {
    void getUserSuccess(UserInfo userInfo);
    void getPromoterSuccess(PromoterInfo  promoterInfo);
    void logoutSuccess();

}
