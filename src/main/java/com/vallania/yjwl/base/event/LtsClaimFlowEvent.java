/*
 * Immutable event pairing a claim id with a status code; both are fixed at construction and have
 * no setters.
 */
package com.vallania.yjwl.base.event;

/**
 * 理赔流程状态变化（websocket 推送），id 为理赔单 id，type 见 EventBusType
 */
public class LtsClaimFlowEvent {
    private String id;
    private int type;

    public LtsClaimFlowEvent(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
