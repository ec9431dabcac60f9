package com.vallania.yjwl.utils.wxShape;

import android.graphics.Bitmap;

/**
 *分享内容基类
 */

public abstract class ShareContent {

    /** 获取分享标题 **/
    abstract protected String getTitle();

    /** 获取分享链接 **/
    abstract protected String getURL();

    /** 获取分享内容 **/
    abstract protected String getContent();

    /** 获取分享图片 **/
    abstract protected Bitmap getPictureResource();

}
