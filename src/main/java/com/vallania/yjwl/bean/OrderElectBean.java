/*
 * Plain holder of three public strings, read and written directly with no accessors.
 */
package com.vallania.yjwl.bean;

public class OrderElectBean {
    public String title;
    public String subName;
    public String name;

}
