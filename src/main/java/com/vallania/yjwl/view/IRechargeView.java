/*
 * Result callbacks for recharging: a RechargeBean list, the RechargeOrderBean created for a
 * recharge, a queried success result, and pay success, pay failure or recharge error.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.RechargeBean;
import com.vallania.yjwl.bean.RechargeOrderBean;
import com.vallania.yjwl.bean.RechargeSuccessBean;

import java.util.List;

public interface IRechargeView extends IBaseView{
    void getListSuccess(List<RechargeBean> beans);
    void rechargeSuccess(RechargeOrderBean bean);
    void quarySuccess(RechargeSuccessBean bean);
    void paySuccess();
    void payFaild();
    void rechargeError();
}
