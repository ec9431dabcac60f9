/*
 * Single-callback contract; settingSuccess has no arguments, so no result data reaches the view.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IUserFirstSetView extends IBaseView {
    void settingSuccess();

}
