/*
 * Read-only receipt holding one picture address.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 回单
 */
public class ReceiptBean implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
