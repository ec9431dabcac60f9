/*
 * Single view callback signalling that an account-based login succeeded.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface ILoginbyAccountView extends IBaseView {
    void loginbyAccountSuccess();
}
