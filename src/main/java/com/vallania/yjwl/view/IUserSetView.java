/*
 * Single-callback contract with no result data; the implementer only learns that the operation
 * finished.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IUserSetView extends IBaseView {
    //设置成功
   void settingSuccess();
}
