/*
 * Sends the single comment string given to the constructor under the key comment, plus pubField.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class CheckMommentCmd extends BaseCmd {
    private String comment;

    public CheckMommentCmd(String mcomment) {
        comment = mcomment;
    }

    @Override
    protected Object getRequestMap() {
        Map<String,Object> req = getRequest();
        req.put("comment",comment);

        return req;
    }
}
