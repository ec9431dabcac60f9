/*
 * Unchecked exception that carries a server error's code, errors and desc strings.
 */
package com.vallania.yjwl.network.exception;

/**
 * 服务器返回的错误（code 不是 "0000"），由 ServerResultFunction 抛出。
 * errors 为 desc，desc 为空时为 code。
 */
public class ServerException extends RuntimeException {
    private String code;
    private String errors;
    private String desc;

    public ServerException(String code, String errors, String desc) {
        // getMessage() returns errors. HttpRxObserver instead shows desc when it is non-empty and
        // falls back to errors otherwise.
        super(errors);
        this.code = code;
        this.errors = errors;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getErrors() {
        return errors;
    }

    public String getDesc() {
        return desc;
    }
}
