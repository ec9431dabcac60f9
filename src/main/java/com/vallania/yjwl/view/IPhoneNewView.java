/*
 * Single callback reporting code-request success along with the phone string.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;

public interface IPhoneNewView extends IBaseView {
    void getNewPhoneCodeSuccess(String phone);
}
