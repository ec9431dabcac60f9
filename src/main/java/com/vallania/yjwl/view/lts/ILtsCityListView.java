/*
 * Screen callbacks for a loaded destination ScreenCityInfo, a loaded CityTownBean list, or a
 * failed city-list load that passes no detail.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.CityTownBean;
import com.vallania.yjwl.bean.ScreenCityInfo;

import java.util.List;

public interface ILtsCityListView extends IBaseView {

    void getDestinationSuccess(ScreenCityInfo screenCityInfo);

    void getCityListSuccess(List<CityTownBean> data);

    void getCityListfial();
}
