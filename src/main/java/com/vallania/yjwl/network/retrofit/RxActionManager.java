/*
 * Contract for keeping RxJava Disposables under a tag, so a request can later be removed or
 * cancelled by that same tag.
 */
package com.vallania.yjwl.network.retrofit;

import io.reactivex.disposables.Disposable;

//网络请求管理
public interface RxActionManager<T>{

    public void add(T tag, Disposable disposable);

    public void remove(T tag);

    public void cancel(T tag);


}
