/*
 * Single callback that hands a loaded list of EmployeeInfo records to the evaluation history
 * screen.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.lts.EmployeeInfo;

import java.util.List;

public interface ILtsEmployeeEvaluateHistoryView extends IBaseView {
    void getListSuccess(List<EmployeeInfo> data);
}
