/*
 * Builds one of several order requests chosen by the type given at construction, each keyed by
 * orderNo. The constructors only fill fields; getRequestMap decides which fields are sent, so a
 * field left unset by the chosen constructor is sent as null. A type outside 0 to 3 yields the map
 * from getRequest() unchanged.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.PayType;
import com.vallania.yjwl.bean.UserType;
import com.vallania.yjwl.utils.OrderStatus;

import java.util.Map;

public class OrderCmd extends BaseCmd {
    private String orderNo;
    private int type;
    private OrderStatus status;
    private String cancelReason;
    private String tags;
    private UserType userType;
    private PayType payType;


    public OrderCmd(String orderNo, PayType mpayType, int type) {
        this.orderNo = orderNo;
        this.type = type;
        payType = mpayType;
    }

    public OrderCmd(String orderNo, int type) {
        this.orderNo = orderNo;
        this.type = type;
    }

    public OrderCmd(String orderNo, OrderStatus status, int type) {
        this.orderNo = orderNo;
        this.status = status;
        this.type = type;
    }

    public OrderCmd(String orderNo, OrderStatus status, String cancelReason, String tags, UserType userType, int type) {
        this.orderNo = orderNo;
        this.status = status;
        this.type = type;
        this.cancelReason = cancelReason;
        this.tags = tags;
        this.userType = userType;
    }

    @Override
    protected Object getRequestMap() {

        Map<String, Object> map = getRequest();
        // Type 0 goes with the six-argument constructor, the only one that sets cancelReason, tags
        // and userType.
        if (type == 0) {
            map.put("orderNo", orderNo);
            map.put("status", status);
            map.put("cancelReason", cancelReason);
            map.put("tags", tags);
            map.put("userType", userType);
        } else if (type == 1) {
            map.put("orderNo", orderNo);
            map.put("status", status);
            // Coordinates are always sent as 0 here; no constructor stores a position.
            map.put("latY", 0);
            map.put("lngX", 0);
        } else if (type == 2) {
            map.put("orderNo", orderNo);
            // The PayType from the three-argument PayType constructor is sent under the key
            // "type".
            map.put("type", payType);
        } else if (type == 3) {
            map.put("orderNo", orderNo);
        }
        return map;
    }
}
