/*
 * Screen callbacks for a nearby-branch page: a loaded NearbyBranchBean list, AMap location
 * updates, location errors by code, reverse geocode results with their result code, and a loaded
 * Address.
 */
package com.vallania.yjwl.view.lts;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.vallania.yjwl.base.IBaseView;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.NearbyBranchBean;

import java.util.List;

public interface INearbyBranchView extends IBaseView{
    void getListSuccess(List<NearbyBranchBean> data);

    void onLocationChanged(AMapLocation aMapLocation);

    void onRegeocodeSearchedSuccess(RegeocodeResult result, int rCode);

    void locationError(String code);

    void getAddressSuccess(Address data);
}
