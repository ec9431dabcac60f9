/*
 * Single view callback for the close-account confirmation result.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface ICloseAccountConfirmView extends IBaseView {
    void closeAccountCallback();
}
