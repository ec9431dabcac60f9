/*
 * Shows one nearby branch, passed in as the "itemData" extra, on an AMap view and offers
 * navigation to it. initBundleData fills the text views and, when the branch latitude is positive,
 * adds the branch to pointList. onCreate then places the branch marker and centres the camera on
 * it. The locate button starts a one-shot location fix; its callback, onLocationChanged, stores
 * latLng and reframes the camera through zoomToSpanWithCenter. The navigation row opens an action
 * sheet listing the built-in navigator plus any installed third-party map apps, and showNavi
 * launches the chosen one with the branch coordinates.
 */
package com.vallania.yjwl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.NaviLatLng;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.NearbyBranchBean;
import com.vallania.yjwl.utils.AmapUtils;
import com.vallania.yjwl.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BranchLocationActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.nearby_branch_mapview)
    TextureMapView nearby_branch_mapview;
    @BindView(R.id.tv_branch_map)
    TextView tvBranchMap;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_branch_addr)
    TextView tv_branch_addr;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private AMapLocationClient mLocationClient = null;//声明AMapLocationClient类对象
    private AMapLocationClientOption mLocationOption = null;//声明mLocationOption对象

    private NearbyBranchBean nearbyBranchBean;
    private AMap mAmap;
    /**
     * centerMarker and latLng stay null until the first successful fix; zoomToSpanWithCenter
     * dereferences both, and openLocationMap checks latLng for null.
     */
    Marker centerMarker;
    LatLng latLng;
    /**
     * Receives the branch point only when its latitude is positive. An empty list makes
     * zoomToSpanWithCenter zoom on the user instead of fitting bounds.
     */
    private List<LatLng> pointList = new ArrayList<LatLng>();
    private AlertView alertView;

    /**
     * Codes passed to showNavi to select the navigator; they are only compared and are never
     * shown.
     */
    private final int LOCATMAP = 0;
    private final int BAIDUMAP = 1;
    private final int GAODEMAP = 2;
    private final int TENCENTMAP = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must get the saved state in its own onCreate before initNaviMap calls
        // getMap. onResume, onPause and onDestroy forward the rest of the lifecycle.
        nearby_branch_mapview.onCreate(savedInstanceState);
        initTitle("位置");
        initNaviMap();
        // nearbyBranchBean must already be set by initBundleData at this point, because it is
        // dereferenced here without a check.
        AmapUtils.addMarker(mAmap, new LatLng(nearbyBranchBean.getLatY(), nearbyBranchBean.getLngX()),
                R.drawable.icon_my_position_branch, null);

        mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(nearbyBranchBean.getLatY(), nearbyBranchBean.getLngX()), 15f));
    }

    @OnClick({R.id.nearby_location_img, R.id.rl_navigation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nearby_location_img:
                startLocation();
                break;
            case R.id.rl_navigation:
                // Built-in navigation is always listed first. Each third-party entry appears only
                // if Utils.isAvilible reports its package, so the sheet has one to four items.
                final List<String> locations = new ArrayList<>();
                locations.add("用内置地图导航");
                if (Utils.isAvilible(this, "com.baidu.BaiduMap")) {
                    locations.add("用百度地图导航");
                }
                if (Utils.isAvilible(this, "com.tencent.map")) {
                    locations.add("用腾讯地图导航");
                }
                if (Utils.isAvilible(this, "com.autonavi.minimap")) {
                    locations.add("用高德地图导航");
                }
                String[] strs = new String[locations.size()];
                locations.toArray(strs);
                alertView = new AlertView(null, null, "取消",
                        null, strs, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position -1 is the cancel choice and only closes the sheet.
                        if (-1 == position) {
                            alertView.dismiss();
                            return;
                        }
                        // The choice is matched by its label, not its index, because the indices
                        // shift with which apps are installed. These labels must stay identical to
                        // the ones added above.
                        switch (locations.get(position)) {
                            case "用内置地图导航":
                                showNavi(LOCATMAP);
                                break;
                            case "用百度地图导航":
                                showNavi(BAIDUMAP);
                                break;
                            case "用腾讯地图导航":
                                showNavi(TENCENTMAP);
                                break;
                            case "用高德地图导航":
                                showNavi(GAODEMAP);
                                break;
                        }
                    }
                });
                alertView.setCancelable(true).show();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_branch_location;
    }

    @Override
    protected void initBundleData() {
        nearbyBranchBean = (NearbyBranchBean) getIntent().getSerializableExtra("itemData");
        tvBranchMap.setText(nearbyBranchBean.getName());
        // From 1000 metres up, the bean's own kilometre value is shown. Smaller distances show
        // whole metres, so 850 gives "850米".
        int distance = nearbyBranchBean.getDistance();
        if (distance >= 1000) {
            tvDistance.setText(nearbyBranchBean.getKm() + "公里");
        } else {
            tvDistance.setText(distance + "米");
        }
        // The address joins three parts, and each part is passed through Utils.getRealString
        // first.
        tv_branch_addr.setText(Utils.getRealString(nearbyBranchBean.getSubAddress()) + Utils.getRealString(nearbyBranchBean.getMapAddress())
                + Utils.getRealString(nearbyBranchBean.getAddress()));
        tvName.setText(nearbyBranchBean.getLinkMan());
        tvPhone.setText(nearbyBranchBean.getPhone());
        // A latitude of zero or less is treated as missing coordinates and leaves pointList empty.
        if (nearbyBranchBean.getLatY() > 0) {
            pointList.add(new LatLng(nearbyBranchBean.getLatY(), nearbyBranchBean.getLngX()));
        }
    }

    public void startLocation() {
        // Each press requests a new fix from the client created in initNaviMap; nothing else
        // starts positioning.
        mLocationClient.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        nearby_branch_mapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        nearby_branch_mapview.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both objects are null-checked because they are only assigned during onCreate.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (nearby_branch_mapview != null) {
            nearby_branch_mapview.onDestroy();
        }
    }

    /**
     * 初始化地图
     */
    private void initNaviMap() {
        mAmap = nearby_branch_mapview.getMap();
        // The client is created and given its listener here but not started; positioning waits for
        // startLocation.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        setUpMap();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // One-shot mode: the client delivers a single result per start, which is why the locate
        // button calls startLocation every time.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(1000);
        mLocationClient.setLocationOption(mLocationOption);
        mAmap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The NO_CENTER type keeps the location layer from moving the camera, which leaves framing
        // to onCreate and zoomToSpanWithCenter.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location));
        myLocationStyle.strokeColor(getResources().getColor(R.color.comon_transparent));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.comon_transparent));// 设置圆形的填充颜色
        mAmap.setMyLocationStyle(myLocationStyle);
        mAmap.setMyLocationEnabled(true);
        mAmap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success. Any other code is only logged, and the camera stays
            // where it is.
            if (amapLocation.getErrorCode() == 0) {
                latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // A transparent marker is placed at the fix so that zoomToSpanWithCenter can show
                // its info window without a visible icon.
                centerMarker = AmapUtils.addMarker(mAmap, latLng, R.drawable.icon_transparent, null);
                zoomToSpanWithCenter();

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 缩放地图，使所有Marker都在屏幕可视区域内
     */
    public void zoomToSpanWithCenter() {
        // When a branch point is present, the camera fits a box around the branch and the user
        // with 150 pixels of padding. Otherwise it zooms to level 15 on the user.
        if (pointList != null && pointList.size() > 0) {
            if (mAmap == null)
                return;
            centerMarker.setVisible(true);
            centerMarker.showInfoWindow();
            LatLngBounds bounds = getLatLngBounds(latLng, pointList);
            mAmap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        } else {
            mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    /**
     * Builds bounds centred on centerpoint by including every point together with its mirror image
     * through the centre. For centre (30.00, 120.00) and branch (30.01, 120.02) the mirror is
     * (29.99, 119.98), so the box spans 29.99–30.01 by 119.98–120.02 with the user exactly in the
     * middle. A null centerpoint skips the loop.
     */
    private LatLngBounds getLatLngBounds(LatLng centerpoint, List<LatLng> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (centerpoint != null) {
            for (int i = 0; i < pointList.size(); i++) {
                LatLng p = pointList.get(i);
                LatLng p1 = new LatLng(2 * centerpoint.latitude - p.latitude, 2 * centerpoint.longitude - p.longitude);
                b.include(p);
                b.include(p1);

            }
        }
        return b.build();
    }

    private void showNavi(int map) {
        // The sheet is closed before any navigator is launched.
        alertView.dismiss();
        NaviLatLng LatLng = new NaviLatLng(nearbyBranchBean.getLatY(), nearbyBranchBean.getLngX());
        String title = "网点";
        Intent intent;
        switch (map) {
            case LOCATMAP:
                // Built-in navigation starts from latLng, the last location fix, or from the
                // navigator's own current position when no fix has arrived yet.
                openLocationMap(nearbyBranchBean.getLatY(), nearbyBranchBean.getLngX());
                break;
            case BAIDUMAP:
                try {
                    // The Baidu intent URI carries the destination as latitude,longitude, with the
                    // title as its name and driving mode. A failure to parse or launch it is only
                    // logged.
                    intent = Intent.getIntent("intent://map/direction?destination=latlng:"
                            + LatLng.getLatitude() + ","
                            + LatLng.getLongitude()
                            + "|name:" + title        //终点
                            + "&mode=driving&&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    startActivity(intent); //启动调用
                } catch (Exception e) {
                    Log.e("intent", e.getMessage());
                }
                break;
            case GAODEMAP:
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                // The Amap app receives the branch coordinates as the lat and lon query parameters
                // of its navi URI.
                Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=" + LatLng.getLatitude() +
                        "&lon=" + LatLng.getLongitude() + "&dev=1&style=2");
                intent.setData(uri);
                startActivity(intent);
                break;
            case TENCENTMAP:
                try {
                    // The Tencent route-plan URI passes the title as the destination name and the
                    // coordinates as tocoord, in latitude,longitude order.
                    String url1 = "qqmap://map/routeplan?type=drive&to=" + title + "&tocoord="
                            + LatLng.getLatitude() + "," + LatLng.getLongitude() + "&policy=2&referer=myapp";
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url1));
                    startActivity(intent); //启动调用
                } catch (Exception e) {
                    Log.e("intent", e.getMessage());
                }
                break;
        }
    }

    public void openLocationMap(double latY, double lngX) {
        LatLng p1 = new LatLng(latY, lngX);// 终点
        // The start is a Poi at latLng when a fix exists, and null otherwise. The end is the
        // branch. The navigator opens in driver mode directly on its navigation page, with inner
        // voice enabled.
        AmapNaviParams amapNaviParams = new AmapNaviParams(latLng == null ? null : new Poi("", latLng, ""), null, new Poi("", p1, ""),
                AmapNaviType.DRIVER, AmapPageType.NAVI);
        amapNaviParams.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(this, amapNaviParams, null);
    }
}
