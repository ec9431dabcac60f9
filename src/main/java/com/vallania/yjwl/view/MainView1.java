/*
 * Callbacks for a main screen, each delivering one result: brief info, user, message count,
 * address, unread and unpaid status, advert info, evaluation, and envoy data.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.EnvoyBean;
import com.vallania.yjwl.bean.GetBriefInfo;
import com.vallania.yjwl.bean.IndeAdvInfo;
import com.vallania.yjwl.bean.MsgNumBean;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.bean.UserInfo;

public interface MainView1 extends IBaseView{
    void getBriefSuccess(GetBriefInfo b);
    void getUserSuccess(UserInfo b);
    void getUserMsgNumSuccess(MsgNumBean b);
    void getAddressSuccess(Address b);
    /**
     * status is a boxed Boolean and may be null, unlike the primitive boolean in getUnpaidSuccess.
     */
    void getUnreadSuccess(Boolean status,String b);
    /**
     * The unpaid result comes with the OrdersItemInfo it concerns.
     */
    void getUnpaidSuccess(boolean status, OrdersItemInfo b);
    void getIndeAdvSuccess(IndeAdvInfo b);
    void addEvaluateSuccess();
    void getMyEnvoySuccess(EnvoyBean b);
}
