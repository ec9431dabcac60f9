/*
 * Single callback reporting success with the phone string it was given.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IPhoneOldView extends IBaseView {
    void getOldPhoneCodeSuccess(String phone);
}
