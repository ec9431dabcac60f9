/*
 * Sends an empty field set; only pubField from the base class reaches the body.
 */
package com.vallania.yjwl.network.cmd;

public class GetCitizenTimesCmd extends BaseCmd {
    @Override
    protected Object getRequestMap() {
        return getRequest();
    }
}
