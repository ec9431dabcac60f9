/*
 * Loads the app configuration and finds the user's starting location for the splash screen.
 * getAppConfig stores the new config through preferencesService, hands it to the view, then
 * deletes saved records keyed by popup and onboarding ids that the new config no longer lists.
 * Location runs in stages: initLocationClient must come before startLocation. A fix triggers a POI
 * search within 200 m, and if no POI comes back, a reverse geocode of the same point follows.
 * Apart from error 12 and a null fix, the chain ends in locationSuccess on the view, whether or
 * not an address was found.
 */
package com.vallania.yjwl.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.OnboardingBean;
import com.vallania.yjwl.bean.PopupsBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.GetAppConfigCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ISplashView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SplashPresent extends BasePresenter<ISplashView, BaseActivity> implements
        AMapLocationListener,GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Null until initLocationClient runs; startLocation dereferences it, so calling startLocation
     * first throws NullPointerException.
     */
    public AMapLocationClient mlocationClient;// 定位
    public AMapLocationClientOption mLocationOption = null;// 定位的相关信息和参数
    private Context mcontext;
    private GeocodeSearch geocodeSearch;
    //搜索周边地址
    private double lat, lon;
    AMapLocation aMapLocation;

    /**
     * Starts empty, so the failure branch of onLocationChanged saves an empty Address unless an
     * earlier fix filled it; onPoiSearched replaces this object rather than filling it.
     */
    Address address=new Address();

    public SplashPresent(ISplashView view, BaseActivity activity) {
        super(view, activity);
        mcontext = activity;
    }

    /**
     * 获取APP的配置信息
     */
    public void getAppConfig() {
        HttpRxObserver observer = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                if (null != getView()) {
                    getView().getAppConfigError(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object o) {

                // The old config is read before saveAppConfig overwrites it, because the cleanup
                // below compares its ids with the new ones. If reading fails, oldConfig stays
                // null, the cleanup throws on its first access, the outer catch swallows it, and
                // no records are removed.
                AppConfigInfo oldConfig = null;
                try {
                    oldConfig = preferencesService.getAppConfig();
                } catch (Exception e) {
                }
                preferencesService.saveAppConfig(o.toString());
                getView().getAppConfigSuccess(gson.fromJson(o.toString(), AppConfigInfo.class));
                //删除过时的弹框记录 和onborad 的记录
                try {
                    AppConfigInfo appConfig = oldConfig;
                    AppConfigInfo appConfigInfo = gson.fromJson(o.toString(), AppConfigInfo.class);

                    // Each old popup id is searched for in the new list; for example, old ids {a,
                    // b} and new ids {b, c} remove only the record stored under key "a".
                    for (PopupsBean popupsBean : appConfig.getPopups()) {
                        boolean ishas = false;
                        for (PopupsBean bean : appConfigInfo.getPopups()) {
                            if (bean.getId().equals(popupsBean.getId())) {
                                ishas = true;
                            }
                        }
                        if (!ishas) {
                            preferencesService.removeInfoByKey(popupsBean.getId());
                        }
                    }
                    // The same rule for onboarding entries; their ids are used as keys in the same
                    // preferences store as the popup ids.
                    for (OnboardingBean onboardingBean : appConfig.getOnboarding()) {
                        boolean ishas = false;
                        for (OnboardingBean bean : appConfigInfo.getOnboarding()) {
                            if (bean.getId().equals(onboardingBean.getId())) {
                                ishas = true;
                            }
                        }
                        if (!ishas) {
                            preferencesService.removeInfoByKey(onboardingBean.getId());
                        }
                    }
                } catch (Exception e) {

                }


            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getAppConfig(new GetAppConfigCmd().getRequestBody()), (LifecycleProvider) getActivity(), ActivityEvent.DESTROY).subscribe(observer);
    }

    public void initLocationClient() {
        // Shows loading and creates the geocoder and location client; it does not start locating,
        // which is left to startLocation.
        getView().showLoading();
        geocodeSearch = new GeocodeSearch(mcontext);
        geocodeSearch.setOnGeocodeSearchListener(this);
        mlocationClient = new AMapLocationClient(mcontext);

        mLocationOption = new AMapLocationClientOption();

        mlocationClient.setLocationListener(this);
        // 高精度定位
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 每隔2秒定位一次
        mLocationOption.setInterval(2000);
        // 只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        // 给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);


    }


    /**
     * Shows loading again before starting, so the view's indicator covers the whole location
     * chain.
     */
    public void startLocation(){
        getView().showLoading();
        // 启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // A latitude or longitude of exactly 0 is treated as no fix, even when the error code
            // is 0.
            if (amapLocation.getErrorCode() == 0 && amapLocation.getLatitude() != 0 && amapLocation.getLongitude() != 0) {
                lat = amapLocation.getLatitude();
                lon = amapLocation.getLongitude();
                address.setLon(lon);
                address.setLat(lat);
                //开始搜索相关数据
                LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                // The search uses an empty keyword, the POI type string from the stored config and
                // no city, so it relies on a config saved earlier, such as by getAppConfig; page
                // size 1 and page 0 keep just the first result.
                PoiSearch.Query query = new PoiSearch.Query("", preferencesService.getAppConfig().getGaoDePoiShipKeyWords(), "");
                query.setPageSize(1);
                query.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(mcontext, query);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 200));
                poiSearch.searchPOIAsyn();
            } else if (12 == amapLocation.getErrorCode()) {
                getView().locationError("没有定位权限,您可以去设置界面手动授予权限");
            } else {
                //定位失败
                preferencesService.saveUserLocation(address);
                mlocationClient.stopLocation();
                getView().locationSuccess();
            }
        }
    }


    /**
     * 地址逆解析的监听,定位成功获取到相应的信息
     *
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        //解析result获取地址描述信息
        if (null != regeocodeResult && null != regeocodeResult.getRegeocodeAddress() && null != regeocodeResult.getRegeocodeAddress().getFormatAddress()) {
            // Runs only when the reverse geocode returned a formatted address; the result code i
            // is not checked. The fields are copied onto the shared address together with the
            // stored lat and lon.
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

            address.setAdCode(regeocodeAddress.getAdCode());
            address.setCity(regeocodeAddress.getCity());
            address.setCityCode(regeocodeAddress.getCityCode());
            address.setCountry(regeocodeAddress.getCountry());
            address.setDistrict(regeocodeAddress.getDistrict());
            address.setLat(lat);
            address.setLon(lon);
            address.setProvince(regeocodeAddress.getProvince());
            address.setAddress(regeocodeAddress.getFormatAddress());

            preferencesService.saveUserLocation(address);
            mlocationClient.stopLocation();
            getView().locationSuccess();
        } else {
            //定位失败
            getView().locationSuccess();
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result and a null or empty POI list both fall through to the reverse geocode.
        List<PoiItem> pois = poiResult != null ? poiResult.getPois() : null;
        if (pois != null && Utils.isNotEmpty(pois)) {
            PoiItem poiItem = pois.get(0);
            address = Utils.getAddress(poiItem);
            // The parts are joined with no separators; for province "P", city "C", district "D",
            // map address "M" and sub-address "S", the text is "PCDMS", and a null part appears as
            // the text "null".
            address.setAddress(address.getProvince()+address.getCity()+address.getDistrict()+address.getMapAddress()+address.getSubAddress());
            preferencesService.saveUserLocation(address);
            mlocationClient.stopLocation();
            mView.locationSuccess();
        } else {
            //再解析
            LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
            // 位置信息,范围,坐标类型
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            // The reverse geocode looks within 200 m of the same point in AMap coordinates, and
            // its result arrives in onRegeocodeSearched.
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
