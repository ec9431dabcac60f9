/*
 * Adds nothing to the map, so the request body is just the pubField block.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class GetCitizenTokenCmd extends BaseCmd {
    @Override
    protected Map getRequestMap() {
        return getRequest();
    }
}
