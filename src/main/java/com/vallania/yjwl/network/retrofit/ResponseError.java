/*
 * One error entry of a server reply, with filed, type and message each "" unless the reply sets
 * them.
 */
package com.vallania.yjwl.network.retrofit;

/**
 * 错误信息
 */
public class ResponseError {
    String filed = "";
    String type = "";
    String message = "";

    public String getFiled() {
        return filed;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
