/*
 * Single view callback that receives a loaded LoansDetailInfo record.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.LoansDetailInfo;

public interface ILoansDetailView extends IBaseView {
    void getDetailSuccess(LoansDetailInfo loansDetailInfo);
}
