/*
 * Holds a token check result: a code string and a message, both read-only.
 */
package com.vallania.yjwl.bean;

/**
 * 功能描述:校验极光token
 */

public class TokenResult {

    /**
     * code : 0
     * msg : 成功
     */

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
