/*
 * A named web link; key is read-only, while name and url also have setters, so a loaded link can
 * be relabeled or repointed in code.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 协议/网页链接
 */
public class WebHtmlInfo implements Serializable {
    private String key;
    private String name;
    private String url;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
