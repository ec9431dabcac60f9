/*
 * Screen callbacks that report a loaded bank list, or a failure with its code and message.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LtsInfo.BankInfoBean;

import java.util.List;

public interface IChooseBankView extends IBaseView {
    void getBankListSuccess(List<BankInfoBean> data);

    void getBankListFail(String code, String errorMsg);
}
