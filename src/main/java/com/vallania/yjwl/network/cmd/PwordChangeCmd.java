/*
 * Builds a password-change request carrying the new and old passwords under "newPassword" and
 * "oldPassword", both taken unchanged from the constructor.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class PwordChangeCmd extends BaseCmd {
    private String newPassword = "";
    private String oldPassword = "";


    public PwordChangeCmd(String newPassword, String oldPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("newPassword", newPassword);
        map.put("oldPassword", oldPassword);
        return map;
    }

}
