/*
 * Callbacks for withdrawal: WithdrawInfo when loaded, and a no-argument signal once a withdrawal
 * succeeds.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.WithdrawInfo;

public interface IWithdrawView extends IBaseView {
    void getWithdrawSuccess(WithdrawInfo info);
    void withdrawSuccess();
}
