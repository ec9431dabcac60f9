/*
 * Sends the id of the user to unbind under untyingUserId; the id is a boxed Long, so a null passed
 * in is put as null.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class UnbundleAccountCmd extends BaseCmd {

    private Long untyingUserId;

    public UnbundleAccountCmd(Long untyingUserId) {
        this.untyingUserId = untyingUserId;

    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("untyingUserId", untyingUserId);

        return map;
    }
}
