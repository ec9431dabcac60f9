/*
 * Shows a web page in a CustomActionWebView with a title bar, and lets the page call back into the
 * app. The page address comes either straight from the "url" extra or from a "key" looked up in
 * the stored app config. The page is reloaded on every resume, and a progress bar tracks the load.
 * Page scripts reach AndroidtoJs as "appNotification". Through it they can open further screens,
 * read the login token when the current page shares the opened page's scheme, host and port, and
 * start a share. A share fetches its data from the server and then either posts to WeChat on a
 * worker thread or shows a full-screen QR code dialog.
 */
package com.vallania.yjwl.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.shuyu.action.web.CustomActionWebView;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.AppConfigInfo;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.PopupsBean;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.WXShareBean;
import com.vallania.yjwl.bean.WebHtmlInfo;
import com.vallania.yjwl.network.Api.ApiUtils;
import com.vallania.yjwl.network.cmd.WxSharedCmd;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.observer.HttpRxObservable;
import com.vallania.yjwl.network.observer.HttpRxObserver;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.DensityUtils;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.utils.wxShape.ShareContentWebpage;
import com.vallania.yjwl.utils.wxShape.WechatShareManager;
import com.vallania.yjwl.wxapi.WxApiUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowWebHtmlActivity extends BaseActivity {


    @BindView(R.id.app_title_left_txt)
    TextView appTitleLeftTxt;
    @BindView(R.id.app_title_left_btn)
    ImageView appTitleLeftBtn;
    @BindView(R.id.app_title_txt)
    TextView appTitleTxt;
    @BindView(R.id.app_title_bg)
    ImageView appTitleBg;
    @BindView(R.id.app_title_right_btn)
    ImageView appTitleRightBtn;
    @BindView(R.id.app_title_right_txt)
    TextView appTitleRightTxt;
    @BindView(R.id.customActionWebView)
    CustomActionWebView customActionWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;

    /**
     * Holds the config entry found for a "key" extra; it stays null on the "url" path.
     */
    private WebHtmlInfo webHtmlInfo = null;
    private String title = "";
    private String url = "";
    /**
     * Volatile because it is written by the web client on the UI thread and read by JavaScript
     * bridge calls, which run on a different thread.
     */
    volatile String pageUrl;
    /**
     * Set by showQRCode just before getwxShareMsg; getwxShareMsg takes a copy and clears it, so
     * the flag never carries over into a later share.
     */
    private boolean isShowQRCode = false;
    /**
     * Kept in a field so that onDestroy can dismiss a QR dialog that is still showing.
     */
    Dialog alertDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_show_webhtml;
    }

    /**
     * Starts this screen on the "key" path, so the title and address come from the app config.
     */
    public static void openActivity(Context context, String key) {
        Intent intent = new Intent(context, ShowWebHtmlActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleData() {
        // A "url" extra takes precedence over "key", and its title is used as given.
        if (getIntent().hasExtra("url")) {
            this.title = getIntent().getStringExtra("title");
            this.url = getIntent().getStringExtra("url");
        } else if (getIntent().hasExtra("key")) {
            String key = getIntent().getStringExtra("key");
            webHtmlInfo = getAppConfig(key);

            // Only the "yinsizhengce" key has a built-in fallback page and name, for when the
            // config has no entry for it.
            if(webHtmlInfo==null&&"yinsizhengce".equals(key)){
                webHtmlInfo = new WebHtmlInfo();
                webHtmlInfo.setUrl("https://public.example/contentPage/legal/yinsizhengce.html");
                webHtmlInfo.setName("隐私政策");
            }

            if (webHtmlInfo != null) {
                this.title = webHtmlInfo.getName();
                this.url = webHtmlInfo.getUrl();
            }

            // The key matches when it is any substring of "guanyuwomen", for example "guanyuwomen"
            // itself; the app version name is then appended to the address.
            if("guanyuwomen".contains(key)){
                url+=Utils.getVerName();
            }
        }

        long timestemp = System.currentTimeMillis();
        // A timestamp is added only when the address already has a query: "page?a=1" becomes
        // "page?a=1&timestemp=<millis>", while "page" stays unchanged.
        if (url.indexOf("?") > 0)
            url += "&timestemp=" + timestemp;
    }

    /**
     * Returns the first term whose key equals the given key. It returns null when there is no
     * config, no terms list, or no match.
     */
    private WebHtmlInfo getAppConfig(String key) {
        AppConfigInfo appConfigInfo = preferencesService.getAppConfig();
        if (appConfigInfo == null || appConfigInfo.getTerms() == null) {
            return null;
        }
        List<WebHtmlInfo> terms = appConfigInfo.getTerms();
        WebHtmlInfo termsBean = null;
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
        // If no extra or config entry produced an address, the activity closes before any web view
        // setup.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        appTitleTxt.setText(title);

        appTitleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        customActionWebView.setWebViewClient(new CustomWebViewClient());
        // Linked here and again in onPageFinished after every page that loads without error.
        customActionWebView.linkJSInterface();
        //设置 缓存模式
        customActionWebView.getSettings().setBuiltInZoomControls(true);
        customActionWebView.getSettings().setDisplayZoomControls(false);
        customActionWebView.getSettings().setJavaScriptEnabled(true);
        customActionWebView.getSettings().setDomStorageEnabled(true);
        customActionWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // Remote debugging of page content is turned on only from KitKat onward and only in
        // debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            CustomActionWebView.setWebContentsDebuggingEnabled(true);
        }
        // Page scripts reach these methods as window.appNotification.
        customActionWebView.addJavascriptInterface(new AndroidtoJs(), "appNotification");
        customActionWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 自定义的进度条，更新进度条
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);

                    // The bar is hidden only once loading reaches 100; onResume shows it again and
                    // resets it to 0.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Tracks whether the current page load failed, so the JavaScript link is restored only after a
     * load that succeeded.
     */
    private class CustomWebViewClient extends WebViewClient {

        private boolean mLastLoadFailed = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The interface is relinked only when no error was reported since the page started and
            // this activity is still in the stack manager.
            if (!mLastLoadFailed && ActivityStackManager.getManager().isContainActivity(ShowWebHtmlActivity.class)) {
                CustomActionWebView customWebView = (CustomActionWebView) view;
                customWebView.linkJSInterface();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared at each page start, so an error from an earlier page cannot block relinking
            // for this one.
            mLastLoadFailed = false;
            // Records the address now loading; isOpenedOrigin compares it with the address this
            // screen opened.
            pageUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mLastLoadFailed = true;
        }
    }


    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means the page reloads from scratch each time the
        // screen comes back to the front.
        customActionWebView.loadUrl(url);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (customActionWebView != null) {
            // Closes any text-selection action menu the web view has open before the screen leaves
            // the foreground.
            customActionWebView.dismissAction();
        }
    }

    @Override
    protected void onDestroy() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (customActionWebView != null) {
            // The web view is destroyed before super.onDestroy, after any QR dialog has been
            // dismissed.
            customActionWebView.destroy();
        }
        super.onDestroy();
    }

    public class AndroidtoJs {

        // 当前页面与打开的页面同一站点（协议、域名、端口）才可用
        private boolean isOpenedOrigin() {
            if (pageUrl == null) {
                return false;
            }
            Uri page = Uri.parse(pageUrl);
            Uri opened = Uri.parse(url);
            // A port of -1 means the address has none, so two addresses both without a port count
            // as matching.
            return TextUtils.equals(page.getScheme(), opened.getScheme())
                    && TextUtils.equals(page.getHost(), opened.getHost())
                    && page.getPort() == opened.getPort();
        }

        @JavascriptInterface
        public void wxFriend(String s) {
            LogUtils.e("wxFriend==" + s);
            // Sets the share mode to 0 for a friend share; getwxShareMsg copies it before the
            // request starts.
            shareType = 0;
            getwxShareMsg("");
        }

        @JavascriptInterface
        public void wxGroup(String s) {
            LogUtils.e("wxGroup==" + s);
            // Mode 1 is used for a group share; the argument from the page is only logged.
            shareType = 1;
            getwxShareMsg("");
        }

        @JavascriptInterface
        public void showQRCode(String s) {
            // The page's argument becomes the base address that is encoded into the QR code.
            isShowQRCode = true;
            getwxShareMsg(s);
        }

        @JavascriptInterface
        public void androidEvent(String msg) {
            LogUtils.e("msg===" + msg);
            // Navigation requests from a page at a different scheme, host or port are ignored.
            if (!isOpenedOrigin()) {
                return;
            }
            PopupsBean bean = new Gson().fromJson(msg, PopupsBean.class);
            // For type "html", another instance of this screen is opened on the "url" path. Any
            // other type treats the android field as an activity class name, and a failed launch
            // is only logged.
            if (bean.getType().equals("html")) {
                Intent i = new Intent(mContext, ShowWebHtmlActivity.class);
                i.putExtra("title", bean.getTitle());
                i.putExtra("url", bean.getAndroid());
                mContext.startActivity(i);
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(mContext, bean.getAndroid());
                    intent.putExtra("listType", bean.getListType());
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }

        @JavascriptInterface
        public String getToken() {
            LogUtils.e("getToken");
            if (!isOpenedOrigin()) {
                // Returns an empty string instead of the token when the current page's origin
                // differs from the opened one.
                return "";
            }
            String token = preferencesService.getToken();
            return token;
        }
    }

    /**
     * Share mode read by getwxShareMsg: 0 is set by wxFriend and 1 by wxGroup.
     */
    int shareType;
    private void shareWx(int shareType, final WXShareBean shareBean) {
        if (!isWebchatAvaliable()) {
            Utils.shortToast(mContext, "请先安装微信");
            return;
        }
        // Created before the worker thread starts, so the failure toast runs on the thread that
        // called shareWx rather than on the worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Utils.shortToast(mContext, "分享失败");
            }
        };
        // Runs on a worker thread because Picasso's get() loads the icon synchronously.
        new Thread(() -> {
            Bitmap bmp;
            try {
                bmp = Picasso.with(mContext).load(shareBean.getIcon()).get();
                if (bmp == null) {
                    // The launcher icon stands in when the icon load returns no bitmap.
                    bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                }
                String url = shareBean.getUrl();
                UserInfo userInfo = preferencesService.getUserInfoBean();
                if (!TextUtils.isEmpty(userInfo.getCitizen().getName())) {
                    // The user's name goes into the query only when it is set. With code "42" and
                    // no name, the address becomes "<url>?code=42&channle=APP_HD".
                    url += "?name=" + userInfo.getCitizen().getName() + "&code=" + shareBean.getCode() + "&channle=APP_HD";
                } else {
                    url += "?code=" + shareBean.getCode() + "&channle=APP_HD";
                }
                String shareDesc = shareBean.getShareDesc();
                if (TextUtils.isEmpty(shareDesc)) {
                    // A full-width space replaces an empty description, so the shared card always
                    // has some description text.
                    shareDesc = "　";
                }

                ShareContentWebpage shareContentText = new ShareContentWebpage(shareBean.getTitle(),
                        shareDesc,
                        url,
                        bmp);

                LogUtils.e("url===" + url);
                WechatShareManager.getInstance(mContext).shareByWebchat(shareContentText, shareType, null);
            } catch (Exception e) {
                // Any exception in the block, such as a failed icon load or missing user info,
                // ends in the failure toast.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Any exception while checking counts as WeChat not being installed.
     */
    private boolean isWebchatAvaliable() {
        try {
            boolean isWXAppInstalled = WxApiUtils.getWxApi(mContext).isWXAppInstalled();
            return isWXAppInstalled;
        } catch (Exception e) {
            return false;
        }
    }


    private void showQrCodeDialog(String qrcode) {
        alertDialog = new Dialog(mContext, R.style.UpdateDialog) {
            @Override
            public void show() {
                // The window is resized to the full screen size and made fullscreen only after
                // super.show(), once the window has been set up.
                super.show();
                WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                layoutParams.width = DensityUtils.SCREEN_WIDTH(mContext);
                layoutParams.height = DensityUtils.SCREEN_HEIGHT(mContext);
                alertDialog.getWindow().setAttributes(layoutParams);

                alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                alertDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        };
        View view = getLayoutInflater().inflate(R.layout.view_qrcode_dialog, null);
        view.findViewById(R.id.qrcode_close).setOnClickListener(view1 -> alertDialog.dismiss());

        ImageView iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        try {
            // Encodes a 235dp by 235dp code; if encoding fails, the stack trace is printed and the
            // dialog still opens with an empty image.
            Bitmap qrCodeBitmap = createQRCode(qrcode, Utils.dp2px(mContext,235),Utils.dp2px(mContext,235));
            iv_qrcode.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }


        alertDialog.setContentView(view);
        alertDialog.show();
    }


    /**
     * Encodes the text as a UTF-8 QR code with medium error correction and no quiet zone, then
     * draws it as black modules on a transparent bitmap.
     */
    public static Bitmap createQRCode(String url, int imgW, int imgH) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, imgW, imgH, hints);
        // The bitmap uses the size the encoder returned, which can differ from imgW and imgH.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row: with width 300, module (5, 2) goes to index
                    // 2*300+5 = 605. Unset entries stay 0, which is transparent in ARGB_8888.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public void getwxShareMsg(String s) {
        // The QR flag and share mode are copied now, so a bridge call that changes them while the
        // request is in flight does not affect this reply.
        final boolean showQr = isShowQRCode;
        final int type = shareType;
        isShowQRCode = false;
        HttpRxObserver httpRxObserver = new HttpRxObserver() {

            @Override
            protected void onStart(Disposable d) {

            }

            @Override
            protected void onError(ApiException e) {
                isShowQRCode=false;
                Utils.shortToast(mContext, e.getMsg());
            }

            @Override
            protected void onSuccess(Object response) {
                String qrcode=s;
                // The server reply is parsed into a WXShareBean, whose code is used on both paths.
                WXShareBean shareBean = gson.fromJson(response.toString(), WXShareBean.class);
               if(showQr){
                   isShowQRCode = false;
                   UserInfo userInfo = preferencesService.getUserInfoBean();
                   if (!TextUtils.isEmpty(userInfo.getCitizen().getName())) {
                       // With base "p", code "42" and no name, the QR text becomes
                       // "p?code=42&channle=APP_HD".
                       qrcode += "?name=" + userInfo.getCitizen().getName() + "&code=" + shareBean.getCode() + "&channle=APP_HD";
                   } else {
                       qrcode += "?code=" + shareBean.getCode() + "&channle=APP_HD";
                   }
                   showQrCodeDialog(qrcode);
               }else {
                   shareWx(type, shareBean);
               }

            }
        };

        // The activity and ActivityEvent.DESTROY are passed in so the request can be tied to this
        // screen's lifecycle.
        HttpRxObservable.getObservable(ApiUtils.getUserApi(mContext).getwxShareMsg(new WxSharedCmd().getRequestBody()), ShowWebHtmlActivity.this, ActivityEvent.DESTROY).subscribe(httpRxObserver);
    }
}
