/*
 * Serializable entry in a waybill's route history, holding route type, node, description,
 * operating organisation and creation time. All are plain strings, stored and returned unchanged
 * by their getters and setters.
 */
package com.vallania.yjwl.bean.LtsInfo;

import java.io.Serializable;

public class LtsWaybillInfo implements Serializable {
    private String routeType;
    /**
     * createTime is not parsed here. Entries carry no order of their own, so sorting a route
     * history by time is left to callers.
     */
    private String createTime;
    private String routeDescription;
    private String routeNode;
    private String operationOrg;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOperationOrg() {
        return operationOrg;
    }

    public void setOperationOrg(String operationOrg) {
        this.operationOrg = operationOrg;
    }

    public String getRouteDescription() {
        return routeDescription;
    }

    public void setRouteDescription(String routeDescription) {
        this.routeDescription = routeDescription;
    }

    public String getRouteNode() {
        return routeNode;
    }

    public void setRouteNode(String routeNode) {
        this.routeNode = routeNode;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

}
