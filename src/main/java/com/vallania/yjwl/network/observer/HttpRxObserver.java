/*
 * Base observer that turns RxJava callbacks into three simpler ones. onSubscribe goes to onStart
 * with the Disposable, and onNext goes to onSuccess. onError maps any Throwable to an ApiException
 * before calling the abstract onError. Before that mapping, an HTTP 503 also opens
 * MaintainActivity through the application context. onComplete does nothing, so subclasses hear
 * only about start, success and error.
 */
package com.vallania.yjwl.network.observer;

import android.content.Intent;

import com.google.gson.JsonParseException;
import com.vallania.yjwl.activity.MaintainActivity;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.network.exception.ApiException;
import com.vallania.yjwl.network.exception.ServerException;
import com.vallania.yjwl.network.uitl.LogUtils;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 网络请求回调：onStart 开始请求，onSuccess 返回 data 的 JSON 字符串，onError 返回 ApiException；
 * 服务器维护中（HTTP 503）时另外打开维护页 MaintainActivity。
 */
public abstract class HttpRxObserver<T> implements Observer<T> {

    /** 未知错误 */
    private static final String UNKNOWN = "-1000";
    /** 网络连接失败 */
    private static final String NETWORK_ERROR = "-1001";
    /** 连接超时 */
    private static final String TIMEOUT_ERROR = "-1002";
    /** 数据解析错误 */
    private static final String PARSE_ERROR = "-1003";
    /** HTTP 错误 */
    private static final String HTTP_ERROR = "-1004";

    /**
     * The Disposable is handed to onStart, which lets a subclass cancel the request or keep it for
     * later disposal.
     */
    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * The Throwable overload comes from Observer; the call at the end resolves to the abstract
     * ApiException overload because that is the more specific type.
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.e("[http error]" + e);
        // 服务器维护中（HTTP 503）：打开维护页
        if (e instanceof HttpException && ((HttpException) e).code() == 503
                && !ActivityStackManager.getManager().isContainActivity(MaintainActivity.class)) {
            Intent intent = new Intent(YJApplication.getContext(), MaintainActivity.class);
            // Required because startActivity is called on the application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            YJApplication.getContext().startActivity(intent);
        }
        // Runs for every error, including the 503 case, which the subclass then also receives as
        // code -1004 with the message "网络错误(503)".
        onError(toApiException(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * The checks run from most specific to least, and the first match wins. An existing
     * ApiException passes through unchanged. For a ServerException with desc "" and errors "token
     * expired", the message becomes "token expired" and the server's code is kept. Anything not
     * matched falls back to code -1000.
     */
    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            String msg = se.getDesc() != null && !"".equals(se.getDesc()) ? se.getDesc() : se.getErrors();
            return new ApiException(e, se.getCode(), msg);
        }
        if (e instanceof HttpException) {
            return new ApiException(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        }
        // SocketTimeoutException is a subclass of InterruptedIOException, so any interrupted I/O
        // is reported as a timeout.
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return new ApiException(e, TIMEOUT_ERROR, "网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(e, PARSE_ERROR, "数据解析错误");
        }
        return new ApiException(e, UNKNOWN, "未知错误");
    }

    /**
     * 开始请求
     */
    protected abstract void onStart(Disposable d);

    /**
     * 请求失败
     */
    protected abstract void onError(ApiException e);

    /**
     * 请求成功
     */
    protected abstract void onSuccess(T response);
}
