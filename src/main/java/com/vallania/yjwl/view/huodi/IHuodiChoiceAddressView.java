/*
 * Callbacks returning the AddressInfo after an add or an update, so the implementer receives the
 * stored values.
 */
package com.vallania.yjwl.view.huodi;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.AddressInfo;

public interface IHuodiChoiceAddressView extends IBaseView {
    void addSuccess(AddressInfo addInfo);
    void updateSuccess(AddressInfo updateInfo);
}
