package com.vallania.yjwl.bean;

/**
 * 司机信息：与 DriverView 是同一个服务端对象（同样的字段）
 */
public class DriverInfo extends DriverView {
}
