/*
 * Single callback that hands a loaded ScreenCityInfo destination result to the screen.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.ScreenCityInfo;

public interface ILtsAddressInfoView extends IBaseView {

    void getDestinationSuccess(ScreenCityInfo screenCityInfo);
}
