/*
 * Single view callback signalling that feedback was submitted successfully.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IFeedbackView extends IBaseView {
    void onFeedBackSuccess();
}
