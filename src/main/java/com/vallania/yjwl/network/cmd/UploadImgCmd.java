/*
 * Builds an image upload body from the object and type strings plus an optional order number, all
 * put into the map from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class UploadImgCmd extends BaseCmd {

    private String object;
    private String type;
    private String orderNo;

    public UploadImgCmd(String object,String type){
        this.object=object ;
        this.type=type;
    }
    public UploadImgCmd(String object,String type,String orderNo){
        this.object=object ;
        this.type=type;
        this.orderNo=orderNo ;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        // orderNo: 订单编号，可为空
        request.put("type",type);
        request.put("object", object);
        // The two-argument constructor leaves orderNo null, and the key is still put with that
        // null value.
        request.put("orderNo",orderNo);
        return request;
    }
}
