/*
 * Supplies the pages of a ViewPager from a list of OnboardingBean entries. An entry whose type is
 * "html" becomes a WebView that loads the entry's URL, and any other entry becomes an ImageView
 * that Picasso fills from the same URL. Image pages pass taps to an optional OnImageClickLinister.
 * Web pages expose an AndroidtoJs bridge whose androidEvent call parses a JSON message and opens
 * another screen. destroyItem detaches each page and destroys web pages.
 */
package com.vallania.yjwl.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.bean.OnboardingBean;
import com.vallania.yjwl.bean.PopupsBean;
import com.vallania.yjwl.network.uitl.LogUtils;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Backing entries: the page count is its size, and pager positions index into it directly.
     */
    private List<OnboardingBean> list;
    private  Activity mContext;
    private OnImageClickLinister onImageClickLinister;

    public ImagePagerAdapter(List<OnboardingBean> list,Activity context){
        this.list = list;
        this.mContext = context;
    }
    public void setOnImageClickLinister(OnImageClickLinister onImageClickLinister){
        this.onImageClickLinister = onImageClickLinister;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The type check calls equals on getOnboardingType and is case-sensitive, so the type must
        // be non-null and exactly "html" to get a web page.
        OnboardingBean onboardingBean = list.get(position);
        if(onboardingBean.getOnboardingType().equals("html")){
            WebView webview = new WebView(mContext);
            webview.getSettings().setUseWideViewPort(true);
            //设置加载模式支持概述(为了适应屏幕)
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setJavaScriptEnabled(true);
            // Page script reaches androidEvent as appNotification.androidEvent(json) because the
            // bridge is registered under this name.
            webview.addJavascriptInterface(new AndroidtoJs(), "appNotification");
            // 取消缓存
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.loadUrl(onboardingBean.getOnboardingUrl());
            // The same view is added to the container and returned as the page key, so
            // isViewFromObject can match them by identity.
            container.addView(webview);
            return webview;
        }else {
            ImageView imageView = new ImageView(mContext);
            Picasso.with(mContext).load(onboardingBean.getOnboardingUrl()).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            // The listener is read when the page is built, so a page created before
            // setOnImageClickLinister gets no click handler.
            if(onImageClickLinister != null){
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onImageClickLinister.onImageClick(list.get(position));
                    }
                });

            }
            return imageView;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Only web views are destroyed; image views are just removed from the container.
        if (object instanceof WebView) {
            ((WebView) object).destroy();
        }
    }

    /**
     * Called from page JavaScript with a JSON PopupsBean. Type "html" opens ShowWebHtmlActivity
     * with the title and the android field as "url". Any other type treats the android field as an
     * activity class name in this app's package.
     */
    public class AndroidtoJs  {
        @JavascriptInterface
        public void androidEvent(String msg) {
            LogUtils.e("msg==="+msg);
            Gson gson = new Gson();
            PopupsBean bean = gson.fromJson(msg, PopupsBean.class);
            if(bean.getType().equals("html")){
                Intent intent = new Intent(mContext, ShowWebHtmlActivity.class);

                intent.putExtra("title", bean.getTitle());
                intent.putExtra("url", bean.getAndroid());
                mContext.startActivity(intent);
            }else {
                // If the named class cannot be started, the exception is caught and only its
                // message is logged.
                try {
                    Intent intent=new Intent();
                    intent.setClassName(mContext,bean.getAndroid());
                    mContext.startActivity(intent);
                }catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }

            }

        }

    }

    public interface OnImageClickLinister{
        void onImageClick(OnboardingBean onboardingBean);
    }
}
