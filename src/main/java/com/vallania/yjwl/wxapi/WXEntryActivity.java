/*
 * Activity that receives WeChat SDK callbacks. onCreate passes its launching intent to the API
 * held by WechatShareManager, and handleIntent calls back onReq or onResp on this activity. For a
 * result code of 0, the response is cast to an auth response and its code is posted on the default
 * EventBus as a LoginWxEvent. Every outcome finishes the activity, and onPause turns off the exit
 * transition animation.
 */
package com.vallania.yjwl.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vallania.yjwl.base.event.LoginWxEvent;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.wxShape.WechatShareManager;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatShareManager.getInstance(getApplicationContext()).mWXApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case 0:
                try {
                    // A response of another type fails this cast and is only logged, so no event
                    // is posted; the activity still finishes.
                    String code=((SendAuth.Resp) resp).code;
                    EventBus.getDefault().post(new LoginWxEvent(code));
                }catch (Exception e){
                    LogUtils.e(e.getMessage());
                }
                finish();
                break;
            // These codes and any unlisted one simply close the activity without posting anything.
            case -2:
                finish();
                break;
            case -4:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // 关闭页面动画
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
