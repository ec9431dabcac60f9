/*
 * Startup callbacks for location success or error, and for an AppConfigInfo result or an error
 * string.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.IBaseView;

public interface ISplashView extends IBaseView {
    void locationSuccess();
    void locationError(String address);
    void getAppConfigSuccess(AppConfigInfo info);
    void getAppConfigError(String string);
}
