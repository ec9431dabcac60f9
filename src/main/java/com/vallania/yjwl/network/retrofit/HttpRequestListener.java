/*
 * Callback with one hook for cancelling a network request.
 */
package com.vallania.yjwl.network.retrofit;

//接口取消监听
public interface HttpRequestListener {
    void cancel();
}
