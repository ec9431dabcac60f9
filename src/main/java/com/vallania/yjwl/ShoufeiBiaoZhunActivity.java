/*
 * Shows a fee-schedule web page for one city in a WebView, taking the city from an adCode extra,
 * the device's location or a city picker. Each route ends as a message to mHandler: what 0 carries
 * a location fix, 2 carries a chosen city (or none, which falls back to 530100), and 1 only
 * retitles the page. Cases 0 and 2 build the URL from url plus adCode and load it. The presenter
 * looks up a name for the adCode extra and reports back through getCityNameSuccess. The location
 * client is created once, stopped after its first result and destroyed in onDestroy.
 */
package com.vallania.yjwl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.shuyu.action.web.ActionSelectListener;
import com.shuyu.action.web.CustomActionWebView;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.WebHtmlInfo;
import com.vallania.yjwl.bean.YjwlCity;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.network.uitl.YJOssClient;
import com.vallania.yjwl.presenter.ShoufeiBiaoZhunPresenter;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.view.ShoufeiBiaoZhunView;

import java.util.List;

public class ShoufeiBiaoZhunActivity extends BaseActivity implements ShoufeiBiaoZhunView{


    @BindView(R.id.app_title_left_btn)
    ImageView appTitleLeftBtn;
    @BindView(R.id.app_title_txt)
    TextView appTitleTxt;
    @BindView(R.id.customActionWebView)
    CustomActionWebView customActionWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Base of every load; a city's adCode is appended directly to it, and initBundleData swaps in
     * a file path under YJOssClient.SHOUFEIBIAOZHUN when YJApplication.isLoadDataRates is set.
     */
    private String url = "file:////android_asset/resource/fee/index.html?adCode=";

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    private MyLocationListenner myLocationListenner;
    ShoufeiBiaoZhunPresenter mPresenter;

    private String mType;
    /**
     * adCode of the page last loaded by mHandler; handed to the city picker so it knows the
     * current choice.
     */
    private String adCode;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    AMapLocation aMapLocation = (AMapLocation) msg.obj;
                    // Looks up the city by the fix's city code among the stored cities; a null
                    // result takes the fallback branch below.
                    YjwlCity city = Utils.getCitie(aMapLocation.getCityCode(),preferencesService);
                    //匹配当前城市
                    if(city != null){
                        adCode = city.getAdCode();
                        String _url = url + city.getAdCode();
                        // The timestamp is added only together with type. For example, adCode
                        // 530100 with type "a" gives
                        // "...?adCode=530100&type=a&timestemp=<millis>", so repeated loads use
                        // different URLs.
                        long timestemp = System.currentTimeMillis();
                        if(!TextUtils.isEmpty(mType)){
                            _url = _url+"&type="+mType+"&timestemp="+timestemp;
                        }
                        customActionWebView.loadUrl( _url);
                        appTitleTxt.setText("收费标准-"+city.getName());
                    }else{
                        //默认昆明
                        adCode = "530100";
                        String _url = url + "530100";
                        long timestemp = System.currentTimeMillis();
                        if(!TextUtils.isEmpty(mType)){
                            _url = _url+"&type="+mType+"&timestemp="+timestemp;
                        }
                        customActionWebView.loadUrl( _url);
                        appTitleTxt.setText("收费标准-昆明");
                    }
                    break;
                case 1:
                    // Only the title changes here; adCode and the loaded page stay as case 2 left
                    // them.
                    YjwlCity city1 = (YjwlCity) msg.obj;
                    if(city1 != null && !TextUtils.isEmpty(city1.getName())){
                        appTitleTxt.setText("收费标准-"+city1.getName());
                    }else{
                        appTitleTxt.setText("收费标准-昆明市");
                    }
                    break;
                case 2:
                    // obj is null when the location listener fails (sendEmptyMessage) or when the
                    // picker result has no city extra, so both reach the fallback load.
                    YjwlCity city2 = (YjwlCity) msg.obj;
                    if(city2 != null){
                        adCode = city2.getAdCode();
                        String _url = url + city2.getAdCode();
                        long timestemp = System.currentTimeMillis();
                        if(!TextUtils.isEmpty(mType)){
                            _url = _url+"&type="+mType+"&timestemp="+timestemp;
                        }
                        customActionWebView.loadUrl( _url);
                        // A city built from the adCode extra has no name yet, so its title waits
                        // for case 1.
                        if(!TextUtils.isEmpty(city2.getName())){
                            appTitleTxt.setText("收费标准-"+city2.getName());
                        }
                    }else{
                        adCode = "530100";
                        String _url = url + "530100";
                        long timestemp = System.currentTimeMillis();
                        if(!TextUtils.isEmpty(mType)){
                            _url = _url+"&type="+mType+"&timestemp="+timestemp;
                        }
                        customActionWebView.loadUrl( _url);
                        appTitleTxt.setText("收费标准-昆明市");
                    }

                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shoufeibiaozhun;
    }

    @OnClick(R.id.app_title_txt)
    public void selectSupportCity() {
        Intent intent = new Intent(mContext, SelectSupportCityActivity.class);
        intent.putExtra("adCode",adCode);
        startActivityForResult(intent,123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data reloads, whatever the request or result code; a missing city
        // extra gives a null city and so the fallback branch of case 2.
        if(data != null){
            YjwlCity city = (YjwlCity) data.getSerializableExtra("city");
            Message msg = new Message();
            msg.obj = city;
            msg.what = 2;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    protected void initBundleData() {
        // type is optional; when present, every URL built in mHandler carries it plus a timestamp.
        mType = getIntent().getStringExtra("type");
        if(YJApplication.isLoadDataRates){
            url = "file://"+ YJOssClient.SHOUFEIBIAOZHUN +"resource/fee/index.html?adCode=";
        }
        LogUtils.e("FileUtils  收费标准=="+url);
    }

    /**
     * Linear search of the stored app config terms: returns the first term whose key equals key,
     * or null when none matches; key must not be null, since equals is called on it.
     */
    private WebHtmlInfo getAppConfig(String key) {
        WebHtmlInfo termsBean = null;
        AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
        List<WebHtmlInfo> terms = appConfigInfo.getTerms();
        for (WebHtmlInfo item : terms) {
            if (key.equals(item.getKey())) {
                termsBean = item;
                break;
            }
        }
        return termsBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initLocation, which may call getCityName on it.
        mPresenter = new ShoufeiBiaoZhunPresenter(this,this);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        appTitleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This client's error flag decides whether the JS interface is relinked after each page
        // finishes.
        customActionWebView.setWebViewClient(new CustomWebViewClient());
        customActionWebView.linkJSInterface();

        customActionWebView.getSettings().setBuiltInZoomControls(true);
        customActionWebView.getSettings().setDisplayZoomControls(false);
        customActionWebView.getSettings().setJavaScriptEnabled(true);
        customActionWebView.getSettings().setDomStorageEnabled(true);

        customActionWebView.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String selectText) {

            }
        });

        // Remote WebView debugging is enabled only for debuggable builds on KitKat or later, where
        // setWebContentsDebuggingEnabled exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            customActionWebView.setWebContentsDebuggingEnabled(true);
        }

        customActionWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The null check covers a callback after the binding has cleared the field; once
                // progress reaches 100 the bar stays hidden for later loads.
                if(progressBar != null){
                    progressBar.setProgress(newProgress);
                    if(newProgress == 100){
                        progressBar.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        initLocation();
    }

    private void initLocation(){
        // With an adCode extra, positioning is skipped: case 2 loads that city at once, without a
        // name, and the presenter fetches the name for the title.
        String adCode = getIntent().getStringExtra("adCode");
        if(!TextUtils.isEmpty(adCode)){
            YjwlCity city1 =new YjwlCity();
            city1.setAdCode(adCode);
            Message msg = new Message();
            msg.obj = city1;
            msg.what = 2;
            mHandler.sendMessage(msg);
            //获取城市名称
            mPresenter.getCityName(adCode);
        }else{
            //声明mlocationClient对象
            if(mlocationClient == null){
                //初始化定位
                //注册一个返回回调。
                myLocationListenner = new MyLocationListenner();
                mlocationClient = new AMapLocationClient(this);
                //声明mLocationOption对象
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(myLocationListenner);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

                mLocationOption.setMockEnable(true);

                mlocationClient.setLocationOption(mLocationOption);
                //启动
                mlocationClient.startLocation();
            }
        }



    }


    //监听定位回调
    public class MyLocationListenner implements AMapLocationListener {

        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            try {
                // Error code 0 marks a successful fix; stopLocation makes the request one-shot,
                // and the fix reaches case 0 after a one-second delay.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    mlocationClient.stopLocation();
                    Message msg = new Message();
                    msg.obj = aMapLocation;
                    msg.what = 0;
                    mHandler.sendMessageDelayed(msg, 1000);

                } else {
                    // Failure still loads a page: the empty message 2 has a null obj, so case 2
                    // uses the fallback city.
                    mlocationClient.stopLocation();
                    mHandler.sendEmptyMessage(2);
                    Utils.shortToast(ShoufeiBiaoZhunActivity.this, "定位失败");
                }
            } catch (Exception e) {
                Utils.shortToast(ShoufeiBiaoZhunActivity.this, "定位失败");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customActionWebView != null) {
            customActionWebView.dismissAction();
        }
    }

    private class CustomWebViewClient extends WebViewClient {

        /**
         * Once an error sets this flag, it stays set until the next page starts, and
         * onPageFinished does not relink the JS interface for the failed page.
         */
        private boolean mLastLoadFailed = false;

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (!mLastLoadFailed) {
                // Relinks only while this activity is still on the ActivityStackManager stack, so
                // a page finishing after the activity has left it is ignored.
                if (ActivityStackManager.getManager().isContainActivity(ShoufeiBiaoZhunActivity.class)) {
                    CustomActionWebView web = (CustomActionWebView) webView;
                    web.linkJSInterface();
                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            mLastLoadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mLastLoadFailed = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The client exists only when positioning was used, that is, when no adCode extra was
        // given; it is stopped and destroyed before super.onDestroy.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void getCityNameSuccess(YjwlCity city) {
        loadingDialog.dismiss();
        // Reads the adCode extra again rather than the field; case 1 uses only the name, so the
        // code here does not change the loaded page.
        String adCode = getIntent().getStringExtra("adCode");
        YjwlCity city1 =new YjwlCity();
        city1.setAdCode(adCode);
        city1.setName(city.getCityName());
        Message msg = new Message();
        msg.obj = city1;
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // A presenter message also ends the loading dialog opened by showLoading.
        loadingDialog.dismiss();
        Utils.shortToast(mContext,msg);
    }
}
