/*
 * Screen callbacks for an employee found by search, a successful submission, or a submission error
 * message.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.lts.EmployeeInfo;

public interface LtsEmployeeEvaluateView extends IBaseView {
    void searchSuccess(EmployeeInfo employ);

    void submitSuccess();

    void submitError(String errorMsg);
}
