/*
 * Checked exception that holds a string error code and a message to show the user, with the
 * original Throwable kept as its cause.
 */
package com.vallania.yjwl.network.exception;

/**
 * 接口请求异常：交给 HttpRxObserver.onError 的统一异常。
 * code 为服务器返回的错误码（网络异常时为本地错误码），msg 为可直接显示给用户的文字。
 */
public class ApiException extends Exception {
    private String code;
    private String msg;

    public ApiException(Throwable cause, String code, String msg) {
        // msg is also passed to super, so getMessage() returns the same text as getMsg().
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
