/*
 * Builds either a paged order list query or a single order lookup, chosen by myType: the
 * three-argument constructor leaves it 0, the two-argument one sets it.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class GetMyOrdersListCmd extends BaseCmd {
    private int page = 0;
    private String sort = "ASC";
    private int type;
    private String orderNo;
    private int myType = 0;

    public GetMyOrdersListCmd(int mpage, String msort, int mtype) {
        page = mpage;
        sort = msort;
        type = mtype;
    }

    public GetMyOrdersListCmd(String morderNo, int mmyType) {
        orderNo = morderNo;
        myType = mmyType;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        // 0 sends page, a fixed size of 10, sort and type; 1 sends only orderNo; any other value
        // sends just pubField.
        if (myType == 0) {
            map.put("page", page);
            map.put("size", 10);
            map.put("sort", sort);
            map.put("type", type);
        } else if(myType == 1){
            map.put("orderNo",orderNo );
        }
        return map;
    }
}
