/*
 * Sends no fields of its own, only the pubField block the base class adds.
 */
package com.vallania.yjwl.network.cmd;

public class BaseNoParamCmd extends BaseCmd {
    @Override
    protected Object getRequestMap() {
        return getRequest();
    }
}
