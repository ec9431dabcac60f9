/*
 * Single callback that reports a successful submission together with the resulting EmployeeInfo.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.lts.EmployeeInfo;

public interface ILtsEmployeeEvaluateUpdateView extends IBaseView {
    void submitSuccess(EmployeeInfo data);
}
