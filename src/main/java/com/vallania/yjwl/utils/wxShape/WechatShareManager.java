/*
 * Sends a web page to WeChat as a chat or Moments share. shareByWebchat copies link, title and
 * description into a WXMediaMessage, turns the thumbnail into a small JPEG byte array, picks the
 * scene and hands the request to the IWXAPI from WxApiUtils. One shared instance is created on
 * first use.
 */
package com.vallania.yjwl.utils.wxShape;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.wxapi.WxApiUtils;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享（网页）。shareType 0 分享给好友，1 分享到朋友圈。
 * The IWXAPI is the one WxApiUtils registers, so WXEntryActivity can hand WeChat's answer to it.
 */
public class WechatShareManager {

    /**
     * 分享给好友
     */
    private static final int WECHAT_SHARE_TYPE_TALK = SendMessageToWX.Req.WXSceneSession;
    /**
     * 分享到朋友圈
     */
    private static final int WECHAT_SHARE_TYPE_FRIENDS = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * 微信限制缩略图不超过 32KB
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    private static final int THUMB_SIZE = 150;

    private static WechatShareManager mInstance;

    public IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        // The application context keeps the long-lived singleton from holding the calling
        // Activity.
        mWXApi = WxApiUtils.getWxApi(context.getApplicationContext());
    }

    /**
     * 单例，第一次调用时创建
     */
    public static synchronized WechatShareManager getInstance(Context context) {
        // Only the first caller's context is used; later callers get the same instance whatever
        // context they pass.
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    /**
     * 分享网页到微信
     *
     * @param shareType 0 好友，1 朋友圈，其他值按好友处理
     * @param userInfo  分享人
     */
    public void shareByWebchat(ShareContentWebpage shareContent, int shareType, UserInfo userInfo) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getURL();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();
        Bitmap picture = shareContent.getPictureResource();
        if (picture != null) {
            msg.thumbData = bmpToByteArray(picture);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Only 1 selects Moments; 0 and every other value go to a chat.
        req.scene = shareType == 1 ? WECHAT_SHARE_TYPE_FRIENDS : WECHAT_SHARE_TYPE_TALK;
        mWXApi.sendReq(req);
    }

    private String buildTransaction(String type) {
        // Tags each request with "webpage" followed by the current time in milliseconds.
        return type + System.currentTimeMillis();
    }

    /**
     * 缩略图压成 JPEG，先缩到 150px 边长，仍超过 32KB 时逐步降低质量
     */
    private byte[] bmpToByteArray(Bitmap bmp) {
        // The thumbnail is forced to 150×150, so a non-square picture is stretched rather than
        // cropped.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        int quality = 100;
        byte[] result;
        // Quality steps through 100, 90 and so on down to 10. The loop stops at the first result
        // within 32 KB, or after quality 10, whose bytes are returned even if still larger.
        do {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
            result = output.toByteArray();
            quality -= 10;
        } while (result.length > THUMB_MAX_BYTES && quality > 0);
        // If createScaledBitmap returned the input itself, it is the caller's bitmap and is left
        // alone.
        if (thumb != bmp) {
            thumb.recycle();
        }
        return result;
    }
}
