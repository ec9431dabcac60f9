/*
 * Single view callback that receives a loaded LoansMsgInfo.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LoansMsgInfo;

public interface IClaimMsgView extends IBaseView {
    void getMsgListSuccess(LoansMsgInfo loansMsgInfo);
}
