/*
 * A plain holder for a name, phone, address, detailed address and coordinates; it has no
 * accessors.
 */
package com.vallania.yjwl.bean;

public class CommonAddressInfo {//通用地址信息
    private String name="";
    private String phone="";
    private String address="";
    private String detailedaddress="";
    private double lot;
    private double lat;
}
