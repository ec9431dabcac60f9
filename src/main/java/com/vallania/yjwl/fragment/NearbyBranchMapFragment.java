/*
 * Shows service branches on a map around the user, lets the user tap one to see its details, and
 * hands the chosen branch to a navigation route. At startup it uses a stored user location if both
 * coordinates are non-zero; otherwise it asks the presenter to locate the device, and the
 * presenter calls back into the view methods here. Each time the camera settles, the map centre is
 * reverse-geocoded, and a non-empty area code from that starts a fresh branch query for that
 * point, so panning reloads branches. latY and lngX hold the point of the latest query. latLng
 * holds the user position, which is the centre for fitting the camera and the start of the in-app
 * route.
 */
package com.vallania.yjwl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.lts.NearbyBranchActivity;
import com.vallania.yjwl.base.BaseFragment;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.NearbyBranchBean;
import com.vallania.yjwl.presenter.lts.NearbyBranchPresent;
import com.vallania.yjwl.utils.AmapUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.lts.INearbyBranchView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearbyBranchMapFragment extends BaseFragment implements
        INearbyBranchView {
    /**
     * The map view needs the fragment's lifecycle calls passed on to it: onCreate in
     * initAllMembersView, then onResume, onPause and onDestroyView below.
     */
    @BindView(R.id.nearby_branch_mapview)
    TextureMapView nearby_branch_mapview;

    @BindView(R.id.tv_branch_map)
    TextView mBranchMapView;
    @BindView(R.id.tv_distance)
    TextView mDistanceView;
    @BindView(R.id.tv_branch_addr)
    TextView mBranchAddrView;
    @BindView(R.id.tv_send_order)
    TextView mSendOrderView;
    @BindView(R.id.tv_name)
    TextView mNameView;
    @BindView(R.id.tv_phone)
    TextView mPhoneView;

    /**
     * Detail panel for the selected branch. The marker click listener in drawBranchs makes it
     * visible and stores the tapped branch as its tag, which onViewClicked reads back.
     */
    @BindView(R.id.item_detail)
    LinearLayout mDatailView;

    private AMap mAmap;
    NearbyBranchPresent mPresent;

    /**
     * Coordinates of drawn branches that have a positive latitude; zoomToSpanWithCenter fits the
     * camera around them. Entries are only ever appended here, once per list load.
     */
    private List<LatLng> pointList = new ArrayList<>();

    /**
     * Puts the branch list in the arguments bundle under the key list. The cast requires the
     * passed List implementation to be Serializable, or it throws ClassCastException.
     */
    public static NearbyBranchMapFragment newInstance(List<NearbyBranchBean> list) {
        NearbyBranchMapFragment fragment = new NearbyBranchMapFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_nearby_branch_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Passes the saved state to the map view before initNaviMap calls getMap on it.
        nearby_branch_mapview.onCreate(savedInstanceState);
        mPresent = new NearbyBranchPresent(this, (NearbyBranchActivity)getActivity());
        // Chooses the starting point. With a stored location whose coordinates are both non-zero,
        // for example lat 30.5 and lon 114.3, it queries page 0 with 30 results right away. A
        // missing location or a zero coordinate falls back to device positioning, whose result
        // comes back through the presenter's view callbacks.
        if (preferencesService.getUserLocation() != null)
        {
            String adCode = preferencesService.getUserLocation().getAdCode();
            latY = preferencesService.getUserLocation().getLat();
            lngX = preferencesService.getUserLocation().getLon();
            latLng = new LatLng(latY, lngX);
            if (latY != 0 && lngX != 0) {
                mPresent.getNearOrgs(mPage, size, adCode, latY, lngX, "", false);
            } else {
                mPresent.startLocation();
            }
        }else {
            mPresent.startLocation();
        }
        initNaviMap();
    }

    @OnClick(R.id.nearby_location_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nearby_location_img:
                mPresent.startLocation();
                break;
        }
    }

    /**
     * Adds one marker per branch, with the bean as the marker object, and runs that work on the UI
     * thread whatever thread delivers the list. Markers are added for every bean, but only beans
     * with a positive latitude join pointList. It also installs the listener that highlights the
     * tapped branch and fills the detail panel.
     */
    private void drawBranchs(final List<NearbyBranchBean> nearbyList) {
        if (nearbyList.size() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (NearbyBranchBean bean:nearbyList) {
                        if (bean.getLatY() > 0) {
                            pointList.add(new LatLng(bean.getLatY(), bean.getLngX()));
                        }
                        AmapUtils.addMarker(mAmap, new LatLng(bean.getLatY(), bean.getLngX()), bean, R.drawable.icon_my_position_branch, null);
                    }
                }
            });
        }
        // Each call replaces the listener. Returning true consumes every tap, including taps on
        // markers without a branch object, such as the centre marker.
        mAmap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (!(marker.getObject() instanceof NearbyBranchBean)) {
                    return true;
                }
                // Restores the previous selection's normal icon, so at most one marker shows the
                // selected icon.
                if (lastMarker != null) {
                    lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_position_branch));
                }
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map));
                NearbyBranchBean nearby = (NearbyBranchBean) marker.getObject();
                mDatailView.setVisibility(View.VISIBLE);
                mDatailView.setTag(nearby);
                mBranchMapView.setText(nearby.getName());
                int distance = nearby.getDistance();
                // A distance of 1000 or more shows the bean's km value with a kilometre label;
                // below that it shows the raw metre count, for example 850.
                if (distance >= 1000) {
                    mDistanceView.setText(nearby.getKm() + "公里");
                }else {
                    mDistanceView.setText(distance + "米");
                }
                // The address line joins sub-address, map address and address in that order, each
                // passed through Utils.getRealString.
                mBranchAddrView.setText(Utils.getRealString(nearby.getSubAddress()) + Utils.getRealString(nearby.getMapAddress()) + Utils.getRealString(nearby.getAddress()));
                mNameView.setText(nearby.getLinkMan());
                mPhoneView.setText(nearby.getPhone());
                lastMarker = marker;
                return true;
            }
        });
    }

    /**
     * centerMarker sits at the user position with a transparent icon and carries the info window.
     * lastMarker is the branch marker that is currently highlighted.
     */
    Marker centerMarker;
    Marker lastMarker;
    LatLng latLng;
    /**
     * Fits the camera to the branch points around latLng, with 150 pixels of padding. It does
     * nothing until at least one branch point exists or while mAmap is unset, and it expects
     * centerMarker to exist already, as both callers arrange.
     */
    public void zoomToSpanWithCenter() {
        if (pointList != null && pointList.size() > 0) {
            if (mAmap == null) {
                return;
            }
            centerMarker.setVisible(true);
            centerMarker.showInfoWindow();
            LatLngBounds bounds = getLatLngBounds(latLng, pointList);
            mAmap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }
    }

    // Mirrors every point around the center so the center stays in the middle of the bounds
    private LatLngBounds getLatLngBounds(LatLng centerpoint, List<LatLng> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (centerpoint != null) {
            for (int i = 0; i < pointList.size(); i++) {
                LatLng p = pointList.get(i);
                // Reflects the point through the centre: centre (30, 114) and point (30.2, 114.1)
                // give (29.8, 113.9).
                LatLng p1 = new LatLng(
                        (centerpoint.latitude * 2 - p.latitude),
                        (centerpoint.longitude * 2 - p.longitude));
                b.include(p);
                b.include(p1);
            }
        }
        return b.build();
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
    public void onDestroyView() {
        super.onDestroyView();
        if (nearby_branch_mapview != null) {
            nearby_branch_mapview.onDestroy();
        }
    }

    private void initNaviMap() {
        mAmap = nearby_branch_mapview.getMap();
        setUpMap();
    }

    private void setUpMap() {
        // Hides the zoom buttons, shows the user position with a custom icon and a transparent
        // accuracy circle, and turns on the location layer.
        UiSettings settings = mAmap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        //设置自定义图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location));
        myLocationStyle.strokeColor(getResources().getColor(R.color.comon_transparent));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.comon_transparent));
        mAmap.setMyLocationStyle(myLocationStyle);
        mAmap.setMyLocationEnabled(true);
        // When the camera settles, its target becomes the query point and is reverse-geocoded
        // within 200 metres. The result arrives in onRegeocodeSearchedSuccess, which loads
        // branches for that area.
        mAmap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Log.e("", "");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.e("ceshi", cameraPosition.target.latitude+"");
                Log.e("ceshi", cameraPosition.target.longitude+"");
                latY = cameraPosition.target.latitude;
                lngX = cameraPosition.target.longitude;
                LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude,cameraPosition.target.longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint,200f,"autonavi");
                mPresent.geocodeSearch.getFromLocationAsyn(query);
            }
        });
    }

    /**
     * True until the first successful reverse-geocode. While it is true, each list load adds a
     * centre marker and refits the camera; after that, reloads caused by panning leave the camera
     * where it is.
     */
    private boolean isFirst = true;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                latLng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                centerMarker = AmapUtils.addMarker(mAmap, latLng, R.drawable.icon_transparent, null);
                zoomToSpanWithCenter();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    private AlertView alertView;
    /**
     * Always offers the built-in navigator, and offers each external map app only when its package
     * is installed, so list positions depend on which apps are present. For that reason the click
     * handler matches on the label text, not on the position. A position of -1 is treated as
     * cancel and only closes the sheet.
     */
    private void openNavigation(final NearbyBranchBean bean) {
        final List<String> locations = new ArrayList<>();
        locations.add("用内置地图导航");
        if(Utils.isAvilible(getActivity(), "com.baidu.BaiduMap")){
            locations.add("用百度地图导航");
        }
        if(Utils.isAvilible(getActivity(), "com.tencent.map")){
            locations.add("用腾讯地图导航");
        }
        if(Utils.isAvilible(getActivity(), "com.autonavi.minimap")){
            locations.add("用高德地图导航");
        }
        //获得集合 转换为数组
        String[] strs = new String[locations.size()];
        locations.toArray(strs);
        alertView = new AlertView(null, null,
                "取消", null, strs, getActivity(),
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (-1 == position) {
                    alertView.dismiss();
                    return;
                }
                switch (locations.get(position)){
                    case "用百度地图导航":
                        showNavi(1, bean);
                        break;
                    case "用腾讯地图导航":
                        showNavi(3, bean);
                        break;
                    case "用高德地图导航":
                        showNavi(2, bean);
                        break;
                    case "用内置地图导航":
                        showNavi(0, bean);
                        break;
                }
            }
        });
        alertView.setCancelable(true).show();
    }

    /**
     * Turns the chosen code into a launch. Code 0 opens the in-app route page. Codes 1 to 3 start
     * a driving-route intent for the external app checked in openNavigation, with the branch
     * coordinates as the destination. The sheet is dismissed first in every case.
     */
    private void showNavi(int map, NearbyBranchBean bean) {
        alertView.dismiss();
        NaviLatLng LatLng = new NaviLatLng(bean.getLatY(), bean.getLngX());
        String title = "网点";
        Intent intent = null;
        switch (map){
            case 0:
                openLocationMap(bean.getLatY(), bean.getLngX());
                break;
            case 1:
                try {
                    // Intent.getIntent parses the intent URI; the part after #Intent sets the
                    // scheme and the target package.
                    intent = Intent.getIntent("intent://map/direction?" +
                            "destination=latlng:"+LatLng.getLatitude()+","+LatLng.getLongitude()+"|name:"+title +        //终点
                            "&mode=driving&" +          //导航路线方式
                            "&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("intent", e.getMessage());
                }
                break;
            case 2:
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                String uriString = "androidamap://navi?sourceApplication=appname&poiname=fangheng&" +
                        "lat="+LatLng.getLatitude()+"&lon="+LatLng.getLongitude() + "&dev=1&style=2";
                Uri uri = Uri.parse(uriString);
                intent.setData(uri);
                startActivity(intent);
                break;
            case 3:
                try {
                    String url2 = "qqmap://map/routeplan?type=drive&to="+title+"&tocoord="+LatLng.getLatitude()+","+LatLng.getLongitude()+"&policy=2&referer=myapp";
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                    startActivity(intent); //启动调用
                } catch (Exception e) {
                    Log.e("intent", e.getMessage());
                }
                break;
        }
    }

    /**
     * Opens the navigation SDK's route page in driving mode, from the current position latLng to
     * the given point, with no waypoint and with built-in voice guidance.
     */
    public void openLocationMap(double latY, double lngX) {
        LatLng p1 = new LatLng(latY, lngX);
        AmapNaviParams amapNaviParams = new AmapNaviParams(new Poi("", latLng, ""), null, new Poi("", p1, ""), AmapNaviType.DRIVER, AmapPageType.NAVI);
        amapNaviParams.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(getActivity(), amapNaviParams, null);
    }

    @OnClick(R.id.tv_send_order)
    public void onViewClicked() {
        // The tag is the branch that the marker click listener in drawBranchs stored last.
        NearbyBranchBean bean = (NearbyBranchBean) mDatailView.getTag();
        openNavigation(bean);
    }

    /**
     * Paging values for branch queries. Every query in this class asks for page 0 with 30 results.
     */
    private int mPage = 0;
    private boolean hasNextPage = false;
    private int size = 30;
    private final int LOCATMAP = 0;
    private final int BAIDUMAP = 1;
    private final int GAODEMAP = 2;
    private final int TENCENTMAP = 3;
    /**
     * Point of the latest branch query, overwritten by the stored location, camera moves and
     * resolved addresses.
     */
    double latY;
    double lngX;

    @Override
    public void getListSuccess(final List<NearbyBranchBean> list) {
        drawBranchs(list);
        if (isFirst) {
            centerMarker = AmapUtils.addMarker(mAmap, latLng, R.drawable.icon_transparent, null);
            zoomToSpanWithCenter();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Also closes the loading dialog, so a message ends a loading phase.
        loadingDialog.dismiss();
        Utils.shortToast(context, msg);
    }

    @Override
    public void onRegeocodeSearchedSuccess(RegeocodeResult regeocodeResult, int i) {
        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            String adCode = regeocodeAddress.getAdCode();
            if (TextUtils.isEmpty(adCode)) {
                return;
            }
            isFirst = false;
            mPresent.getNearOrgs(mPage, size, adCode, latY, lngX, "", false);
        }
    }

    @Override
    public void getAddressSuccess(Address address) {
        // Closes the loading dialog, then queries branches around the resolved address's
        // coordinates and area code.
        loadingDialog.dismiss();
        String adCode = address.getAdCode();
        latY = address.getLat();
        lngX = address.getLon();
        mPresent.getNearOrgs(mPage, size, adCode, latY, lngX, "", false);
    }

    @Override
    public void locationError(String msg) {
        // The dismiss is wrapped so that a failure there still lets the prompt show. The positive
        // button opens the system location settings with request 1001; the negative button
        // finishes the host activity.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AlertDialog(getActivity()).builder()
                .setMsg(msg)
                .setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent,1001);
                    }
                })
                .setNegativeButton("取消", v -> getActivity().finish()).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts positioning when the settings screen opened with request 1001 returns, whatever
        // its result code.
        if (requestCode == 1001) {
            mPresent.startLocation();
        }
    }
}
