/*
 * Presenter for a nearby-branch screen that does two jobs: it fetches a page of branches from the
 * server, and it turns the device's current position into an Address. startLocation asks for a
 * fix, which arrives in onLocationChanged; that starts a search for one nearby POI. onPoiSearched
 * builds the address from the first hit, or with no hit starts a reverse geocode whose answer
 * lands in onRegeocodeSearched. Both success paths save the address to preferences, stop the
 * location client and hand the address to the view. The lat and lon fields carry the fix from the
 * location callback into the reverse-geocode fallback.
 */
package com.vallania.yjwl.presenter.lts;

import android.content.Context;
import android.util.Log;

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
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.activity.lts.NearbyBranchActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.NearbyBranchBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.GetNearbyBranchCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.INearbyBranchView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Registers itself as the listener for the location, geocode and POI callbacks, so all three async
 * results come back to this one object.
 */
public class NearbyBranchPresent extends BasePresenter<INearbyBranchView, NearbyBranchActivity> implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Created in setUpMap with this presenter as its listener; it serves the reverse-geocode
     * fallback in onPoiSearched.
     */
    public  GeocodeSearch   geocodeSearch;
    private AMapLocationClient mLocationClient = null;
    private Context            mcontext;
    /**
     * Starts empty and gets the coordinates in onLocationChanged; either search callback then
     * replaces it with a new object from Utils.getAddress.
     */
    Address address     = new Address();
    /**
     * The last successful fix, kept so the reverse-geocode fallback and onRegeocodeSearched can
     * reuse it after the location callback has returned.
     */
    private double              lon;
    private double              lat;
    private RegeocodeAddress    regeocodeAddress;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * setUpMap runs here, so the location client and geocoder exist before startLocation can be
     * called.
     */
    public NearbyBranchPresent(INearbyBranchView view, NearbyBranchActivity activity) {
        super(view, activity);

        mcontext = activity;
        setUpMap();
    }

    /**
     * Posts one page of branches for the given area code, coordinates and keywords, passing latY
     * and lngX to GetNearbyBranchCmd in that order. isShowLoad only controls the loading
     * indicator, so a silent refresh can pass false.
     */
    public void getNearOrgs(int page, int size, String adCode, double latY, double lngX, String keywords, boolean isShowLoad) {
        HttpRxObserver HttpRxObserver = new HttpRxObserver() {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null && isShowLoad){
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (getView() != null){
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                if (getView() != null){
                    // The response text is parsed as a JSON array through a TypeToken, because a
                    // generic List type can't be given as a plain class.
                    List<NearbyBranchBean> branchList = gson.fromJson(response.toString(), new TypeToken<List<NearbyBranchBean>>() {}.getType());
                    getView().getListSuccess(branchList);
                }
            }
        };
        // The activity is cast to a LifecycleProvider of ActivityEvent and the request is tied to
        // its DESTROY event. An activity that isn't such a provider throws ClassCastException
        // here.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mcontext).getNearOrgsPage(new GetNearbyBranchCmd(page,size,adCode,latY,lngX,keywords).getRequestBody()), (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY).subscribe(HttpRxObserver);
    }
    /**
     * Shows loading before starting the one-shot fix configured in setUpMap; the result comes back
     * through onLocationChanged.
     */
    public void startLocation(){
        getView().showLoading();
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // The view gets every callback first, including null and failed fixes, before any branch
        // below runs.
        if (getView() != null){
            getView().onLocationChanged(amapLocation);
        }

        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                lat = amapLocation.getLatitude();
                lon = amapLocation.getLongitude();
                address.setLon(lon);
                address.setLat(lat);

                LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                // The keyword and city are empty and the POI types come from the app config, so
                // only type and the bound below narrow the search.
                PoiSearch.Query query = new PoiSearch.Query("", preferencesService.getAppConfig().getGaoDePoiShipKeyWords(), "");
                // One result on the first page is enough, because onPoiSearched uses only the
                // first POI.
                query.setPageSize(1);
                query.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(getActivity(), query);
                poiSearch.setOnPoiSearchListener(this);
                // Limits the search to a 200 metre radius around the fix.
                poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 200));
                poiSearch.searchPOIAsyn();

            } else if (12 == amapLocation.getErrorCode()) {
                if (getView() != null){
                    getView().locationError("没有定位权限,您可以去设置界面手动授予权限");
                }
            }else{
                if (mView != null) {
                    mView.showToast("未获取到定位信息");
                }
            }
        }
    }

    /**
     * Sets up a single high-accuracy fix that includes address data, and registers this presenter
     * for both location and geocode callbacks.
     */
    private void setUpMap(){
        geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(this);

        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setInterval(1000);
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // The raw result reaches the view before the null check, so the view also sees empty
        // results.
        if (getView() != null){
            getView().onRegeocodeSearchedSuccess(regeocodeResult, i);
        }
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            if (mView != null) {
                mView.showToast("未获取到定位信息");
            }
            return;
        }
        regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // The address parts come from the regeocode result, while the coordinates come from the
        // stored fix and the full text from the formatted address.
        address = Utils.getAddress(regeocodeAddress);
        address.setLon(lon);
        address.setLat(lat);
        address.setAddress(regeocodeAddress.getFormatAddress());
        preferencesService.saveUserLocation(address);
        mLocationClient.stopLocation();

        if (getView() != null){
            getView().getAddressSuccess(address);
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result is handled like an empty list and falls through to the reverse-geocode
        // branch.
        List<PoiItem> poiItems = poiResult == null ? null : poiResult.getPois();
        if (Utils.isNotEmpty(poiItems)){
            final PoiItem poiItem = poiItems.get(0);
            Log.d("onPoiSearched", "poiItem: " + gson.toJson(poiItem));
            address = Utils.getAddress(poiItem);
            // The full text joins province, city, district, map address and sub-address with no
            // separators. Java string concatenation writes any null part as the text null.
            address.setAddress(address.getProvince()+address.getCity()+address.getDistrict()+address.getMapAddress()+address.getSubAddress());
            preferencesService.saveUserLocation(address);
            mLocationClient.stopLocation();
            if (getView() != null){
                getView().getAddressSuccess(address);
            }
        }else{
            // No nearby POI found: fall back to reverse geocoding the located point
            LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
            // 200 is the radius around the stored lat and lon, and autonavi names the coordinate
            // system of that point.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, "autonavi");
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
