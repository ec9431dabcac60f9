/*
 * Wraps a Retrofit Observable so every emitted response is first turned into an HttpResponse and
 * then passed through ServerResultFunction. The network call and both mapping steps run on the io
 * scheduler, while results reach the observer on the main thread. Callers pick one of three
 * getObservable overloads, and these differ only in whether and how the stream is tied to a
 * lifecycle. All three share the private toResult pipeline and the single Gson instance.
 */
package com.vallania.yjwl.network.observer;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallania.yjwl.network.function.ServerResultFunction;
import com.vallania.yjwl.network.retrofit.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 获取 Observable：
 * 接口返回 HttpResponse、ResponseBody（原始响应）或 Object（Gson 解析的原始响应）都先转成
 * HttpResponse，再由 ServerResultFunction 取出 data 的 JSON 字符串（失败时抛 ServerException）；
 * 在 io 线程请求，主线程回调。
 */
public class HttpRxObservable {

    /**
     * A single Gson instance serves every conversion; Gson can be used from several threads at
     * once.
     */
    private static final Gson gson = new Gson();

    /**
     * Passes nulls for lifecycle and event, so the subscription is not disposed automatically and
     * the caller must dispose it.
     */
    public static <T> Observable<Object> getObservable(Observable<T> apiObservable) {
        return getObservable(apiObservable, null, null);
    }

    /**
     * 跟随生命周期自动解除订阅（bindToLifecycle）
     */
    public static <T> Observable<Object> getObservable(Observable<T> apiObservable,
                                                       LifecycleProvider<ActivityEvent> lifecycle) {
        // The lifecycle binding is applied after observeOn, so disposal stops delivery to the
        // observer as well as the request.
        Observable<Object> observable = toResult(apiObservable);
        if (lifecycle != null) {
            observable = observable.compose(lifecycle.<Object>bindToLifecycle());
        }
        return observable;
    }

    /**
     * 到 event（如 ActivityEvent.DESTROY）时自动解除订阅
     */
    public static <T> Observable<Object> getObservable(Observable<T> apiObservable,
                                                       LifecycleProvider<ActivityEvent> lifecycle,
                                                       ActivityEvent event) {
        // A non-null event takes priority; with a lifecycle but no event this behaves like the
        // two-argument overload, and with no lifecycle the event is ignored.
        Observable<Object> observable = toResult(apiObservable);
        if (lifecycle != null) {
            if (event != null) {
                observable = observable.compose(lifecycle.<Object>bindUntilEvent(event));
            } else {
                observable = observable.compose(lifecycle.<Object>bindToLifecycle());
            }
        }
        return observable;
    }

    /**
     * Order matters: the response becomes an HttpResponse first because ServerResultFunction
     * expects one. subscribeOn affects everything upstream, so the HTTP call and both maps run on
     * io; observeOn only moves the delivery to the observer.
     */
    private static <T> Observable<Object> toResult(Observable<T> apiObservable) {
        return apiObservable
                .map(new Function<T, HttpResponse>() {
                    @Override
                    public HttpResponse apply(T response) throws Exception {
                        return toHttpResponse(response);
                    }
                })
                .map(new ServerResultFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ResponseBody 读出文本后按 HttpResponse 解析；Object（Map 等）经 Gson 转成 HttpResponse。
     */
    private static HttpResponse toHttpResponse(Object response) throws Exception {
        // The response is never null here, since RxJava 2 does not allow null emissions. An
        // HttpResponse passes through unchanged.
        if (response instanceof HttpResponse) {
            return (HttpResponse) response;
        }
        if (response instanceof ResponseBody) {
            ResponseBody body = (ResponseBody) response;
            // body.string() can be read only once; the finally closes the body even when parsing
            // throws, which then reaches onError as a JsonParseException.
            try {
                return gson.fromJson(body.string(), HttpResponse.class);
            } finally {
                body.close();
            }
        }
        // For any other type, such as a Map parsed from raw JSON, the value is serialized to a
        // tree and read back, so keys must match HttpResponse's field names to be kept.
        return gson.fromJson(gson.toJsonTree(response), HttpResponse.class);
    }
}
