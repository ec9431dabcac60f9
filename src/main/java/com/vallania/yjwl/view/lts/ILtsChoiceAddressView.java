/*
 * Screen callbacks for a loaded ScreenCityInfo destination and for a completed update, which
 * carries no data.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.ScreenCityInfo;

public interface ILtsChoiceAddressView extends IBaseView {

    void getDestinationSuccess(ScreenCityInfo screenCityInfo);

    void updateSuccess();
}
