/*
 * Holds the title, description, link and thumbnail of a web page to share. They are passed in once
 * through the constructor and handed back unchanged by the ShareContent getters, which
 * WechatShareManager reads to build a WeChat message; none of the values is checked for null.
 */
package com.vallania.yjwl.utils.wxShape;

import android.graphics.Bitmap;

/**
 * 分享网页
 */
public class ShareContentWebpage extends ShareContent {
    private String title;
    private String content;
    private String url;
    private Bitmap pictureResource;

    /**
     * @param title           标题
     * @param content         描述
     * @param url             网页链接
     * @param pictureResource 缩略图
     */
    public ShareContentWebpage(String title, String content, String url, Bitmap pictureResource) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.pictureResource = pictureResource;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected String getURL() {
        return url;
    }

    @Override
    protected String getContent() {
        return content;
    }

    @Override
    protected Bitmap getPictureResource() {
        return pictureResource;
    }
}
