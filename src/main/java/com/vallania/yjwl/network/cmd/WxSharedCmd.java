/*
 * Has no state: every instance sends the fixed flag OPS_INVITE in the map from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

//运营--获取分享内容
public class WxSharedCmd  extends BaseCmd{

    /**
     * body:
     *  flag: OPS_INVITE
     * @return
     */
    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("flag","OPS_INVITE");
        return request;
    }
}
