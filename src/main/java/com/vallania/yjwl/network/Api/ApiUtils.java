/*
 * Lazily creates one YJWLApi from the Retrofit instance RetrofitUtils builds, and keeps it in a
 * static field for later calls.
 */
package com.vallania.yjwl.network.Api;

import android.content.Context;

import com.vallania.yjwl.network.retrofit.RetrofitUtils;

/**
 * 创建单例
 */

public class ApiUtils {
    private static YJWLApi yjwlApi;
    public static final String sign = "prod";

    public static final String BaseUrl = "https://api.logistics.example:8669";//正式

    /**
     * 获取UserApi ，在这儿，使用了单例模式获取，首次调用时创建对象。
     */
    public static YJWLApi getUserApi(Context context) {
        // Only the first call's context reaches RetrofitUtils; later contexts are ignored.
        if (yjwlApi == null) {
            //创建自定义的Retrofit
            yjwlApi = RetrofitUtils.get(context).retrofit().create(YJWLApi.class);
        }
        return yjwlApi;
    }
}
