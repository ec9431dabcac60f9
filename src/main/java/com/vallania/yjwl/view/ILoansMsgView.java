/*
 * Single view callback that receives a LoansMsgInfo message list.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LoansMsgInfo;

public interface ILoansMsgView extends IBaseView {
    void getMsgListSuccess(LoansMsgInfo loansMsgInfos);
}
