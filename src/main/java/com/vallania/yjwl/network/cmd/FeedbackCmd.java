/*
 * Sends the text and type given to the constructor as comments and type, both strings passed
 * through unchanged, plus pubField.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class FeedbackCmd extends BaseCmd {
    private String comments;
    private String type;

    public FeedbackCmd(String mcomments, String mtype) {
        comments = mcomments;
        type = mtype;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> req = getRequest();
        req.put("comments", comments);
        req.put("type", type);

        return req;
    }
}
