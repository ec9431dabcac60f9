/*
 * View callbacks that show a loaded AddressInfo list and report which entry was deleted.
 */
package com.vallania.yjwl.view;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.AddressInfo;

import java.util.List;

public interface ICommonAddressView extends IBaseView {
    void showData(List<AddressInfo> addressInfos);
    void delSuccess(AddressInfo addressInfo);
}
