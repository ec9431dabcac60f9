/*
 * Turns a start address, an optional end address and a list of stops into the origin, wayPoints
 * and destination points that getRequestMap sends with city, vehicle type, the back flag and the
 * stop count. All route work happens in the constructor; getRequestMap only assembles the map.
 */
package com.vallania.yjwl.network.cmd;

import android.text.TextUtils;

import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.bean.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetOrderFreeCmd extends BaseCmd {
    private String vehicleType;
    private String city;
    private GeoPoint origin;
    private List<GeoPoint> wayPoints;
    private GeoPoint destination;
    private int destinationNum;
    private boolean back;

    public GetOrderFreeCmd(String city, AddressInfo startAddr, AddressInfo endAddr, List<AddressInfo> wayList, String vehicleType, boolean back) {
        this.city = city;
        this.vehicleType = vehicleType;
        this.back = back;

        List<AddressInfo> mWayList = new ArrayList<>();
        // wayList must be non-null; null entries are dropped here.
        for (AddressInfo way : wayList) {//筛除空的路线点
            if (way != null) {
                mWayList.add(way);
            }
        }

        origin = new GeoPoint();
        origin.setLatY(startAddr.getLat());
        origin.setLngX(startAddr.getLon());
        // A usable end address is put first, so when stops exist the last remaining stop, not the
        // end address, becomes destination.
        if (endAddr != null && !TextUtils.isEmpty(endAddr.getMapAddress())) {
            mWayList.add(0, endAddr);
        }

        wayPoints = new ArrayList<>();
        // E.g. end E plus stops [W1, null, W2] gives [E, W1, W2]: wayPoints E and W1, destination
        // W2, destinationNum 3; with no stops and no end, destination stays null and the count is
        // 0.
        for (int i = 0; i < mWayList.size(); i++) {
            AddressInfo addr = mWayList.get(i);
            if(i == mWayList.size()-1){
                destination = new GeoPoint();
                destination.setLatY(addr.getLat());
                destination.setLngX(addr.getLon());
            }else{
                GeoPoint point = new GeoPoint();
                point.setLatY(addr.getLat());
                point.setLngX(addr.getLon());
                wayPoints.add(point);
            }
        }

        destinationNum = mWayList.size();
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("city",city);
        map.put("vhType",vehicleType);
        map.put("origin",origin);
        map.put("destination",destination);
        map.put("back",back);
        map.put("wayPoints",wayPoints);
        map.put("destinationNum",destinationNum);
        return map;
    }
}
