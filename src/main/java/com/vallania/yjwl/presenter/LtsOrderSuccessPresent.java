/*
 * Presenter for an order-success screen that cancels orders, pages nearby branches over HTTP, and
 * resolves the device's current address. The constructor sets up a one-shot location client and a
 * geocode searcher. startLocation then yields a fix in onLocationChanged, which stores lat/lon and
 * searches points of interest within 200 metres. onPoiSearched builds an address from the first
 * hit, or falls back to reverse geocoding handled by onRegeocodeSearched. Either success path
 * saves the address to preferences, stops the location client and hands the address to the view.
 */
package com.vallania.yjwl.presenter;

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
import com.vallania.yjwl.activity.lts.LtsOrderSuccessActivity;
import com.vallania.yjwl.base.BasePresenter;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.NearbyBranchBean;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.lts.GetLtsOrderByNoCmd;
import com.vallania.yjwl.network.cmd.lts.GetNearbyBranchCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILtsOrderSuccessView;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The presenter registers itself as the listener for location fixes, geocode results and POI
 * results, so all three callbacks share the fields below.
 */
public class LtsOrderSuccessPresent extends BasePresenter<ILtsOrderSuccessView, LtsOrderSuccessActivity>
    implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
  private RegeocodeAddress regeocodeAddress;
  Context mContext;
  /**
   * lat and lon hold the last successful fix; the reverse-geocode fallback and its result handler
   * read them, and both only start after onLocationChanged has set them.
   */
  private double lat;
  private double lon;
  private AMapLocationClient mLocationClient = null;
  /**
   * Replaced wholesale by whichever lookup succeeds, so a later lookup discards earlier fields.
   */
  Address address = new Address();
  private AMapLocationClientOption mLocationOption = null;
  private GeocodeSearch geocodeSearch;

  public LtsOrderSuccessPresent(ILtsOrderSuccessView view, LtsOrderSuccessActivity activity) {
    super(view, activity);
    mContext = activity;
    // Runs here so mLocationClient and geocodeSearch exist before startLocation or any callback
    // can use them.
    setUpMap();
  }

  /**
   * Shows loading when the request starts, a toast with the server message on error, and
   * cancelOrderSuccess on success; unlike getNearbyBranch, no lifecycle provider is passed.
   */
  public void cancelOrder(String orderNo) {

    HttpRxObserver httpRxObserver = new HttpRxObserver() {
      @Override protected void onStart(Disposable d) {
        if (mView != null) {
          mView.showLoading();
        }
      }

      @Override protected void onError(ApiException e) {
        if (mView != null) {
          mView.showToast(e.getMsg());
        }
      }

      @Override protected void onSuccess(Object result) {
        if (mView != null) {
          mView.cancelOrderSuccess();
        }
      }
    };
    HttpRxObservable.getObservable(
        ApiUtils.getUserApi(mContext).cancelOrderLts(new GetLtsOrderByNoCmd(orderNo).getRequestBody()))
        .subscribe(httpRxObserver);
  }

  /**
   * Sends the paging values, area code and coordinates to the nearby-organisation endpoint and
   * binds the request to the activity's DESTROY event.
   */
  public void getNearbyBranch(int page, int size, String adCode, double latY, double lngX) {
    HttpRxObserver httpRxObserver = new HttpRxObserver() {
      @Override protected void onStart(Disposable d) {

      }

      @Override protected void onError(ApiException e) {
        if (getView() != null) {
          getView().showToast(e.getMsg());
        }
      }

      @Override protected void onSuccess(Object result) {
        // The result is turned back into text and parsed as a JSON array of branches through a
        // TypeToken, because generic list types need it.
        List<NearbyBranchBean> list = gson.fromJson(result.toString(), new TypeToken<List<NearbyBranchBean>>() {
        }.getType());
        getView().getListSuccess(list);
      }
    };

    HttpRxObservable.getObservable(
        ApiUtils.getUserApi(getActivity()).getNearOrgsPage(
            new GetNearbyBranchCmd(page, size, adCode, latY, lngX, "").getRequestBody()),
        (LifecycleProvider<ActivityEvent>) getActivity(), ActivityEvent.DESTROY).subscribe(httpRxObserver);
  }

  /**
   * Works only after setUpMap; because the option is one-shot, each call delivers a single fix to
   * onLocationChanged.
   */
  public void startLocation() {
    //启动定位
    mLocationClient.startLocation();
  }

  @Override public void onLocationChanged(AMapLocation amapLocation) {
    if (amapLocation != null) {
      // Error code 0 means a valid fix; 12 gets a permission prompt and any other code a generic
      // toast.
      if (amapLocation.getErrorCode() == 0) {
        lat = amapLocation.getLatitude();
        lon = amapLocation.getLongitude();
        address.setLon(lon);
        address.setLat(lat);
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        PoiSearch.Query query = new PoiSearch.Query("", preferencesService.getAppConfig().getGaoDePoiShipKeyWords(),
            "");
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一，//POI搜索类型共分为以下20种：汽车服务|汽车销售|
        //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
        //住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|
        //交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        //搜索当前位置周边200米范围
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 200));
        poiSearch.searchPOIAsyn();//异步搜索
      } else if (12 == amapLocation.getErrorCode()) {
        //12 表示定位权限问题
        if (getView() != null) {
          getView().locationError("没有定位权限,您可以去设置界面手动授予权限");
        }
      } else {
        if (mView != null) {
          mView.showToast("未获取到定位信息");
        }
      }
    }
  }

  private void setUpMap() {
    geocodeSearch = new GeocodeSearch(getActivity());
    geocodeSearch.setOnGeocodeSearchListener(this);
    mLocationClient = new AMapLocationClient(getActivity());
    //设置定位回调监听
    mLocationClient.setLocationListener(this);
    mLocationOption = new AMapLocationClientOption();
    //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //设置返回地址信息
    mLocationOption.setNeedAddress(true);
    // With one-shot mode, the 1000 ms interval set below does not produce repeated fixes.
    mLocationOption.setOnceLocation(true);
    //允许模拟定位
    mLocationOption.setMockEnable(true);
    //设置定位间隔(毫秒)
    mLocationOption.setInterval(1000);
    //给定位客户端对象设置定位参数
    mLocationClient.setLocationOption(mLocationOption);
  }

  /**
   * Reached only through the fallback in onPoiSearched; the result code is ignored, and only a
   * null result or address counts as failure.
   */
  @Override public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
      if (mView != null) {
        mView.showToast("未获取到定位信息");
      }
      return;
    }
    regeocodeAddress = regeocodeResult.getRegeocodeAddress();
    address = Utils.getAddress(regeocodeAddress);
    // The fix coordinates overwrite whatever the address helper produced, so the stored position
    // is the device's own.
    address.setLon(lon);
    address.setLat(lat);
    address.setAddress(regeocodeAddress.getFormatAddress());
    preferencesService.saveUserLocation(address);
    // Stops the client once an address exists, on this path as on the POI path.
    mLocationClient.stopLocation();
    if (getView() != null) {
      getView().getAddressSuccess(address);
    }
  }

  /**
   * Required by the listener interface; no forward geocoding is issued here.
   */
  @Override public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

  }

  @Override public void onPoiSearched(PoiResult result, int rcode) {
    // A null result or an empty list both lead to the reverse-geocode branch.
    List<PoiItem> poiItems = result == null ? null : result.getPois();
    if (Utils.isNotEmpty(poiItems)) {
      PoiItem poiItem = poiItems.get(0);
      Log.d("onPoiSearched", "poiItem: " + gson.toJson(poiItem));
      address = Utils.getAddress(poiItem);
      //拼接完整地址
      address.setAddress(address.getProvince()
          + address.getCity()
          + address.getDistrict()
          + address.getMapAddress()
          + address.getSubAddress());
      preferencesService.saveUserLocation(address);
      mLocationClient.stopLocation();
      if (getView() != null) {
        getView().getAddressSuccess(address);
      }
    } else {
      //周边没有POI时改用逆地理编码
      LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
      // Searches 200 metres around the same fix, and the coordinate type matches that of the
      // location client.
      RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, "autonavi");
      geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }
  }

  /**
   * Required by the listener interface; single-POI lookups are never started.
   */
  @Override public void onPoiItemSearched(PoiItem poiItem, int i) {

  }
}
