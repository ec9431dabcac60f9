/*
 * Callbacks delivering BalanceDetailBean entries, or an error message when loading them fails.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.BalanceDetailBean;

import java.util.List;

public interface IMyBalanceDetailView extends IBaseView {

    void getBalanceListSuccess(List<BalanceDetailBean> balanceDetails);

    void getBalanceListError(String errorMsg);
}
