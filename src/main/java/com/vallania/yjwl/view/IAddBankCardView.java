/*
 * View callbacks for adding a bank card: success carries BankCardInfo, failure a code and message.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.BankCardInfo;

public interface IAddBankCardView extends IBaseView {
    void addBankSuccess(BankCardInfo bankCardInfo);
    void addBankFail(String code,String msg);
}
