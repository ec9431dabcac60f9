/*
 * Identifies a socket session by phone number and order number, with the user type fixed to
 * UserType.USER; after construction only the phone can be changed.
 */
package com.vallania.yjwl.bean.socket;

import com.vallania.yjwl.bean.UserType;

public class WebSocketInfo {
    private UserType type = UserType.USER;
    private String phone;
    private String orderNo;

    public WebSocketInfo(String phone,String orderNo){
        this.phone = phone;
        this.orderNo = orderNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
