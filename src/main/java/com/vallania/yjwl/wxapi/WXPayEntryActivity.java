/*
 * Receives the WeChat SDK callback for a payment. On creation it hands its launching Intent to the
 * shared API object, which dispatches to onReq or onResp. onResp posts the response object
 * unchanged on the default EventBus and closes the screen. The screen never sets a layout of its
 * own.
 */
package com.vallania.yjwl.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页：微信按约定启动包名下的 wxapi.WXPayEntryActivity，
 * 结果（PayResp）经 EventBus 发给等待支付结果的页面（RechargeActivity、订单页等按 extData 区分是哪一笔支付），
 * 由它们向服务器查询支付状态
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiUtils.getWxApi(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Posting comes before finish so that listeners get the response even though this screen
        // closes at once.
        EventBus.getDefault().post(resp);
        finish();
    }

    @Override
    protected void onPause() {
        // 关闭页面动画
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
