/*
 * Read-only review tag with the number of times it was given.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 评价标签及次数
 */
public class MyTag implements Serializable {
    private String tagName;
    private int count;

    public String getTagName() {
        return tagName;
    }

    public int getCount() {
        return count;
    }
}
