/*
 * View callbacks for a code being sent, then checked with success or failure.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IAccountSafetySetView extends IBaseView {
    void getCodeSuccess();
    void checkCodeSuccess();
    void checkCodeFail();
}
