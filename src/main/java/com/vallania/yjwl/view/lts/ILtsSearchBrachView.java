/*
 * Screen callbacks for a branch search: a destination result that arrives with an
 * LtsReceiveAddressInfo and a CityTownBean, a line filter list with its address, a line filter
 * failure without detail, and an LtsSsearchBrachBean search result.
 */
package com.vallania.yjwl.view.lts;

import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.CityTownBean;
import com.vallania.yjwl.bean.LtsInfo.LtsReceiveAddressInfo;
import com.vallania.yjwl.bean.LtsSsearchBrachBean;
import com.vallania.yjwl.bean.ScreenCityInfo;

import java.util.List;

public interface ILtsSearchBrachView extends IBaseView {
    void getDestinationSuccess(ScreenCityInfo screenCityInfo, LtsReceiveAddressInfo data, CityTownBean cityTownBean);

    void getLineFilterSuccess(List<ScreenCityInfo> data, LtsReceiveAddressInfo data1);

    void getLineFilterfial();

    void searchDestinationSuccess(LtsSsearchBrachBean data);
}
