/*
 * Builds the request for a real-name application by adding the name and idCardNum strings from the
 * constructor to the base map returned by getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

/**
 * 提交实名认证申请（身份证照片已由 OSS 回调关联到本人）
 */
public class ApplyCitizenCmd extends BaseCmd {
    private String name;
    private String idCardNum;

    public ApplyCitizenCmd(String name, String idCardNum) {
        this.name = name;
        this.idCardNum = idCardNum;
    }

    /**
     * Both values are put into the map exactly as passed in, with no trimming or checks.
     */
    @Override
    protected Map getRequestMap() {
        Map<String,Object> req = getRequest();
        req.put("name",name);
        req.put("idCardNum",idCardNum);
        return req;
    }
}
