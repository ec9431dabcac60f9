/*
 * Shows a web page in a CustomActionWebView, with the URL and title passed as extras by
 * openActivity. Navigation to two marker URLs is turned into WeChat shares. initBundleData must
 * fill title and url before init reads them in onCreate. A share runs on a worker thread: it loads
 * the cached share icon with Picasso, builds a ShareContentWebpage and passes it to
 * WechatShareManager with the stored user info. Any failure is reported as a toast through a
 * Handler.
 */
package com.vallania.yjwl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.shuyu.action.web.ActionSelectListener;
import com.shuyu.action.web.CustomActionWebView;
import com.squareup.picasso.Picasso;
import com.vallania.yjwl.R;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.IndeAdvInfo;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.utils.wxShape.ShareContentWebpage;
import com.vallania.yjwl.utils.wxShape.WechatShareManager;
import com.vallania.yjwl.wxapi.WxApiUtils;

public class ShareWebActivity extends BaseActivity {
    @BindView(R.id.customActionWebView)
    CustomActionWebView mWebView;
    @BindView(R.id.app_title_txt)
    TextView appTitleTxt;

    /**
     * Start as empty strings and are replaced by the extras. A missing extra leaves them null.
     */
    private String title = "";
    private String url = "";
    private WechatShareManager mShareManager;
    UserInfo userInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_show_webhtml;
    }


    /**
     * 带标题
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    protected void initBundleData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareManager = WechatShareManager.getInstance(mContext);
        // The stored user info JSON is parsed once here and passed to every share.
        userInfo = new Gson().fromJson(preferencesService.getUserInfo(), UserInfo.class);
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.dismissAction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void init() {
        appTitleTxt.setText(title);
        findViewById(R.id.app_title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingDialog.show();
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new CustomWebViewClient());

        // The JS interface is linked here, and again on each page that finishes without an error.
        mWebView.linkJSInterface();
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String selectText) {
            }
        });


        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }
    }


    private class CustomWebViewClient extends WebViewClient {
        private boolean mLastLoadFailed = false;

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The dialog is dismissed only when no error has been seen and ShareWebActivity is
            // still tracked by ActivityStackManager, so nothing is done once the activity has left
            // that stack.
            if (!mLastLoadFailed && ActivityStackManager.getManager().isContainActivity(ShareWebActivity.class)) {
                CustomActionWebView customActionWebView = (CustomActionWebView) webView;
                customActionWebView.linkJSInterface();
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 0: 分享给好友, 1: 分享到朋友圈
            if (url.contains("http://wx.friend.share")) {
                shareWx(0);
            } else if (url.contains("http://wx.group.share")) {
                shareWx(1);
            }
            // Returning true for every URL keeps the WebView on the loaded page. Links never
            // navigate, and the two marker URLs only start a share.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The flag stops any later onPageFinished from dismissing the dialog or linking the JS
            // interface again.
            mLastLoadFailed = true;
            loadingDialog.dismiss();
        }
    }

    private void shareWx(int shareType) {
        if (!isWebchatAvaliable()) {
            Utils.shortToast(mContext, "请先安装微信");
            return;
        }

        // The Handler is built on the calling thread, so the failure toast is shown there rather
        // than on the worker thread.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                Utils.shortToast(mContext, "分享失败");
            }
        };

        // Picasso's get() loads the image synchronously and may not run on the main thread, so the
        // whole share runs on this thread. Any exception, such as a missing cached share bean,
        // sends message 0.
        Thread wxT = new Thread(() -> {
            try {
                IndeAdvInfo indeAdvInfo = preferencesService.getShareBean();//获取缓存文件的分享内容
                IndeAdvInfo.WxShare shareBean = indeAdvInfo.getWxShare();
                Bitmap bmp = Picasso.with(mContext).load(shareBean.getIcon()).get();

                // Falls back to the launcher icon when no bitmap is returned.
                if (bmp == null) {
                    bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                }

                ShareContentWebpage shareContentText = new ShareContentWebpage(shareBean.getTitle(), shareBean.getDesc(), shareBean.getUrl(), bmp);

                mShareManager.shareByWebchat(shareContentText, shareType,userInfo);
            } catch (Exception e) {
                handler.sendEmptyMessage(0);
            }
        });

        wxT.start();
    }


    /**
     * Any exception from the SDK lookup counts as WeChat not being available.
     */
    private boolean isWebchatAvaliable() {
        try {
            return WxApiUtils.getWxApi(mContext).isWXAppInstalled();
        } catch (Exception e) {
            return false;
        }
    }

}
