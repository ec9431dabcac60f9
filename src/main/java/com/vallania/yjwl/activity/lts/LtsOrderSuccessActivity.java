/*
 * Shows the confirmation screen after a shipment order is placed. It displays the pickup number
 * from the launching intent, stores the shipper's name and phone in preferences, and lists nearby
 * branches in pages of five. Loading starts from the saved user location, or from a fresh location
 * fix delivered to getAddressSuccess when none is saved or its coordinates are zero. The presenter
 * reports back through the ILtsOrderSuccessView callbacks, which fill the adapter, switch
 * load-more on or off and roll back the page on failure. A top-right menu offers cancelling the
 * order or calling support, and each branch row opens a chooser for built-in AMap navigation or an
 * installed map app.
 */
package com.vallania.yjwl.activity.lts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.NaviLatLng;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vallania.yjwl.BranchLocationActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.NearbyAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.base.event.ClearViewEvent;
import com.vallania.yjwl.bean.Address;
import com.vallania.yjwl.bean.LtsOrderSendInfo;
import com.vallania.yjwl.bean.NearbyBranchBean;
import com.vallania.yjwl.presenter.LtsOrderSuccessPresent;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ILtsOrderSuccessView;
import com.vallania.yjwl.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  寄件成功并且发单
 */
public class LtsOrderSuccessActivity extends BaseActivity implements ILtsOrderSuccessView{
    LtsOrderSuccessPresent mPresent;
    @BindView(R.id.lts_order_success_orderNo)TextView mOrderNoView;
    @BindView(R.id.lts_order_success_rv)RecyclerView mEv;
    @BindView(R.id.refreshLayout)SmartRefreshLayout mRefreshLayout;
    private PopupWindow menuPopupWindow;
    /**
     * Zero-based page index sent with every branch request; mLoadingMore stays true only while a
     * load-more request is pending, so a failure knows whether to undo the increment.
     */
    private int mPage=0;
    private boolean hasNextPage=false;
    private boolean mLoadingMore=false;

    private NearbyAdapter mAdapter;
    /**
     * Last known user location, used for every branch query; latLng is also the start point for
     * built-in navigation.
     */
    String adCode;
    double latY;
    double lngX;
    LatLng latLng;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Number of branches requested per page.
     */
    int size=5;
    private String mOrderNo;
    LtsOrderSendInfo mOrderInfo;
    /**
     * Selector codes that openNavigation passes to showNavi to pick the navigation target.
     */
    private final int LOCATMAP = 0;
    private final int BAIDUMAP = 1;
    private final int GAODEMAP = 2;
    private final int TENCENTMAP = 3;
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("", v -> finish());
        // The presenter must exist before initView, because initView may start a branch request or
        // location lookup right away.
        mPresent=new LtsOrderSuccessPresent(this,this);
        mPage=0;
        initView();
        // Uses mOrderInfo, which initBundleData fills from the intent extra "orderInfo".
        saveAddressInfo();
        EventBus.getDefault().post(new ClearViewEvent());
        updateTitle();
    }

    private void initView() {
        mEv.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh is off, so the list only grows through load-more pages.
        mRefreshLayout.setEnableRefresh(false);
        if(preferencesService.getUserLocation()!=null){
            adCode=preferencesService.getUserLocation().getAdCode();
            latY = preferencesService.getUserLocation().getLat();
            lngX = preferencesService.getUserLocation().getLon();
            latLng=new LatLng(latY,lngX);
            // A latitude or longitude of exactly zero counts as no saved fix, so a fresh location
            // is requested instead; its result arrives in getAddressSuccess.
            if(latY!=0&&lngX!=0){
                mPresent.getNearbyBranch(mPage,size,adCode,latY,lngX);
            }else{
                mPresent.startLocation();
            }
        }else{
            mPresent.startLocation();
        }

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request. A failed request reports through showToast,
                // which moves it back.
                mLoadingMore=true;
                mPage++;
                mPresent.getNearbyBranch(mPage,size,adCode,latY,lngX);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lts_order_success;
    }

    @Override
    protected void initBundleData() {
        mOrderNo=getIntent().getStringExtra("orderNo");
        mOrderInfo= (LtsOrderSendInfo) getIntent().getSerializableExtra("orderInfo");
    }
    public void updateTitle(){
        ImageView app_title_right_btn = (ImageView) findViewById(R.id.app_title_right_btn);
        app_title_right_btn.setImageResource(R.drawable.icon_home_more);
        app_title_right_btn.setVisibility(View.VISIBLE);
        app_title_right_btn.setOnClickListener(v->{
            // Builds a new focusable popup, 125dp wide, with a freshly inflated menu on every tap
            // of the title button.
            menuPopupWindow = new PopupWindow(getRightTopMenu(),
                    Utils.dp2px(this,125), ViewGroup.LayoutParams.WRAP_CONTENT, true);

            menuPopupWindow.showAsDropDown(app_title_right_btn);
        });
    }
    private View getRightTopMenu() {
        View conentView = getLayoutInflater().inflate(R.layout.lts_order_topright_menu_popwindow, null);
        // Any touch on the menu's own view dismisses the popup; returning false leaves the event
        // unconsumed.
        conentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (menuPopupWindow != null&& menuPopupWindow.isShowing()) {
                    menuPopupWindow.dismiss();
                }
                return false;
            }
        });
        TextView cancelorder = conentView.findViewById(R.id.menu_item_cancelorder);
        TextView callToServer = conentView.findViewById(R.id.menu_item_callToServer);
        View callToServer_view = conentView.findViewById(R.id.menu_item_callToServer_view);
        callToServer.setOnClickListener(v->{
            menuPopupWindow.dismiss();
            Utils.callToServer(mContext, preferencesService);
        });

        // All three menu entries are forced visible whatever the layout sets.
        callToServer_view.setVisibility(View.VISIBLE);
        cancelorder.setVisibility(View.VISIBLE);
        callToServer.setVisibility(View.VISIBLE);

        cancelorder.setOnClickListener(v->{
            menuPopupWindow.dismiss();
            cancelOrder();
        });
        return conentView;
    }
    private void cancelOrder() {
        // Only the positive button calls the presenter, with this screen's order number; success
        // comes back through cancelOrderSuccess.
        new AlertDialog(mContext).builder()
                .setMsg("确定取消该单中的所有订单吗？")
                .setPositiveButton("是", v -> {
                    mPresent.cancelOrder(mOrderNo);
                } )
                .setNegativeButton("否").show();
    }
    @Override
    public void cancelOrderSuccess() {
        // Hides the loading dialog, opens the details screen for the same order number and closes
        // this screen so back does not return to it.
        loadingDialog.dismiss();
        Intent intent = new Intent(mContext,LtsOrderDetailsActivity.class);
        intent.putExtra("orderNo",mOrderNo);
        startActivity(intent);
        finish();
    }

    @Override
    public void getListSuccess(List<NearbyBranchBean> list) {
        mLoadingMore=false;
        // Creates the adapter on the first result. Page 0 sets it on the list again and replaces
        // its contents; later pages append.
        initAdapter();
        if(mPage==0){
            mEv.setAdapter(mAdapter);
            mAdapter.update(list);
        }else{
            mAdapter.addData(list);
        }
        // Load-more stays enabled only when a page returns at least five items: 5 items enables
        // it, 3 items or a null list disables it.
        if (list!=null&&list.size() >= 5) {
            hasNextPage=true;
        } else {
            hasNextPage=false;
        }
        mRefreshLayout.setEnableLoadMore(hasNextPage);
        // Both finish calls run so whichever indicator is active stops spinning.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

    }

    @Override
    public void getAddressSuccess(Address address) {
        // A new location replaces the stored coordinates and restarts the list from page 0.
        adCode=address.getAdCode();
        latY=address.getLat();
        lngX=address.getLon();
        latLng=new LatLng(latY,lngX);
        mPage=0;
        mPresent.getNearbyBranch(mPage,size,adCode,latY,lngX);
    }

    @Override
    public void locationError(String msg) {

    }


    private void initAdapter() {
        // Builds the adapter once. Tapping a row's address opens BranchLocationActivity with that
        // branch; the row's action button opens the navigation chooser.
        if(mAdapter==null){

            mAdapter = new NearbyAdapter(mContext, "暂无数据", "到这去");
            mEv.setAdapter(mAdapter);
            mAdapter.setClickAddrListener(new NearbyAdapter.ClickAddrListener() {
                @Override
                public void onAddrClick(NearbyBranchBean itemData) {
                    Intent intent = new Intent(mContext, BranchLocationActivity.class);
                    intent.putExtra("itemData",itemData);
                    startActivity(intent);
                }
            });
            mAdapter.setClickSendOrderListener(new NearbyAdapter.ClickSendOrderListener() {
                @Override
                public void onSendOrderClick(NearbyBranchBean itemData) {
                    openNavigation(itemData);
                }
            });

        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Also serves as the failure path. Example: load-more raised mPage from 2 to 3, so an
        // error puts it back to 2 and the next pull asks for page 3 again.
        loadingDialog.dismiss();
        Utils.shortToast(mContext,msg);
        if(mLoadingMore){
            mLoadingMore=false;
            mPage--;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @OnClick(R.id.lts_order_success_back)
    public void onClick() {
        finish();
    }

    private void saveAddressInfo() {
        // Without order info in the intent, the number view keeps its layout text and nothing is
        // saved.
        if(mOrderInfo!=null){
            mOrderNoView.setText("网单号码："+mOrderInfo.getPickupNo());
            preferencesService.saveLtsShipPhone(mOrderInfo.getShipPhone());
            preferencesService.saveLtsShipName(mOrderInfo.getShipName());
        }
    }
    /**
     * 点击导航
     */
    private void openNavigation(NearbyBranchBean bean) {
        final List<String> locations = new ArrayList<>();
        // The built-in option is always first. Each other app is listed only when its package is
        // installed, so a list position does not map to a fixed app.
        locations.add("用内置地图导航");
        if (Utils.isAvilible(this, "com.baidu.BaiduMap"))//传入指定应用包名
            locations.add("用百度地图导航");
        if (Utils.isAvilible(this, "com.tencent.map"))
            locations.add("用腾讯地图导航");
        if (Utils.isAvilible(this, "com.autonavi.minimap"))
            locations.add("用高德地图导航");
        String[] strs = new String[locations.size()];
        locations.toArray(strs);
        alertView=new AlertView(null, null, "取消", null, strs, this, AlertView.Style.ActionSheet,new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position -1 is treated as cancel and only closes the sheet.
                if (position == -1) {
                    alertView.dismiss();
                } else {
                    // Choices are matched by label text rather than position, because the
                    // positions change with the installed apps.
                    switch (locations.get(position)) {
                        case "用内置地图导航":
                            showNavi(LOCATMAP,bean);
                            break;
                        case "用百度地图导航":
                            showNavi(BAIDUMAP,bean);
                            break;
                        case "用腾讯地图导航":
                            showNavi(TENCENTMAP,bean);
                            break;
                        case "用高德地图导航":
                            showNavi(GAODEMAP,bean);
                            break;
                    }
                }
            }
        });
        alertView.setCancelable(true).show();
    }

    private void showNavi(int map, NearbyBranchBean bean) {
        // Closes the chooser first; the destination is the branch's latY/lngX and its label is the
        // fixed title.
        alertView.dismiss();
        NaviLatLng naviLatLng=new NaviLatLng(bean.getLatY(),bean.getLngX());
        String title="网点";
        switch (map) {
            case LOCATMAP:
                openLocationMap(bean.getLatY(),bean.getLngX());
                break;
            case BAIDUMAP:
                try {
                    // Parses an intent URI that names the target package and asks for a driving
                    // route. A parse or launch failure is caught and only logged.
                    Intent intent = Intent.getIntent("intent://map/direction?" +
                            "destination=latlng:" + naviLatLng.getLatitude()+","+naviLatLng.getLongitude() +"|name:"+title+        //终点
                            "&mode=driving&" +          //导航路线方式
                            "&src=appname#Intent;" +
                            "scheme=bdapp;package=com.baidu.BaiduMap;end");
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("intent", e.getMessage());
                }
                break;
            case TENCENTMAP:
                try {
                    // Drive-type route URI with the destination title and coordinates, opened as
                    // an ACTION_VIEW intent; exceptions are logged.
                    String url = "qqmap://map/routeplan?type=drive&to="+title+"&tocoord=" + naviLatLng.getLatitude() + "," + naviLatLng.getLongitude() + "&policy=2" + "&referer=myapp";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("intent", e.getMessage());
                }
                break;
            case GAODEMAP:
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Navigation URI carrying the branch latitude and longitude, launched as
                // ACTION_VIEW in the default category.
                Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat="+naviLatLng.getLatitude()+"&lon="+naviLatLng.getLongitude()+"&dev=1&style=2");
                intent.setData(uri);
                startActivity(intent);
            }
            break;
        }
    }
    public void openLocationMap(double lat,double lon) {
        LatLng p1 = new LatLng(lat, lon);
        // The start is the user location in latLng, the end is the branch point, and the mode is
        // driving. The navigation page opens with the built-in voice.
        AmapNaviParams amapNaviParams = new AmapNaviParams(new Poi("", latLng, ""), null, new Poi("", p1, ""), AmapNaviType.DRIVER, AmapPageType.NAVI);
        amapNaviParams.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(this,amapNaviParams,null);

    }
}
