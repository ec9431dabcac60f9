/*
 * Callback with a single method that receives one UserInfo object.
 */
package com.vallania.yjwl.base;

import com.vallania.yjwl.bean.UserInfo;

public interface UserInfoCallback {
    void callback(UserInfo userInfo);
}
