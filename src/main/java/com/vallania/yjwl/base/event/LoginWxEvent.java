/*
 * Holds a single code string that is set only through the constructor.
 */
package com.vallania.yjwl.base.event;

public class LoginWxEvent {

    private String code;

    public LoginWxEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
