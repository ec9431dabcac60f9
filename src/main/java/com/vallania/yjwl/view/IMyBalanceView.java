/*
 * Single callback delivering the balance as a string result.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IMyBalanceView extends IBaseView {

    void getBalanceSuccess(String result);
}
