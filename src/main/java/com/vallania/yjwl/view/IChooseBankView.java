/*
 * View callbacks for loading banks: success delivers BankInfoBean entries, failure a code and
 * message.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.BankInfoBean;

import java.util.List;

public interface IChooseBankView extends IBaseView {
    void getBankListSuccess(List<BankInfoBean> bankInfoBeanList);
    void getBankListFail(String code,String msg);
}
