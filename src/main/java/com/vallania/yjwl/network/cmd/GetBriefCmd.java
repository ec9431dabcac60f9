/*
 * Sends a fixed list of three type names as a JSON array under the key types; nothing varies
 * between instances.
 */
package com.vallania.yjwl.network.cmd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetBriefCmd  extends BaseCmd{
    @Override
    protected Map getRequestMap() {
        Map<String,Object> req = getRequest();
        List<String> strings =new ArrayList<>();
        strings.add("DOING_ORDER_DOT");
        strings.add("USABLE_COUPON_DOT");
        strings.add("USABLE_COUPON_AMOUNT");
        req.put("types",strings);
        return req;
    }
}
