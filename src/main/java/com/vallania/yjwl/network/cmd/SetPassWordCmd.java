/*
 * Sends the password given to the constructor under the key password in the map from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

//设置密码
public class SetPassWordCmd extends BaseCmd {
    private String passw ="";
    public SetPassWordCmd(String pass){
        this.passw = pass ;
    }
    @Override
    protected Map getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("password",passw);
        return request;
    }
}
