/*
 * Wraps an app name fixed at construction; no accessor reads it back.
 */
package com.vallania.yjwl.bean;

public class SaveAppInfo {
private String appName;//string：app名称
	public SaveAppInfo(String appName) {
		this.appName=appName;
	}
}
