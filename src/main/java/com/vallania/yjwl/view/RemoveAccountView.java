/*
 * Single no-argument callback, logOffSuccess, for when the account log-off completes.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface RemoveAccountView extends IBaseView {
    void logOffSuccess();
}
