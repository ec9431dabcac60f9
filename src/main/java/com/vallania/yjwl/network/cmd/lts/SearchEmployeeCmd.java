/*
 * Looks up an employee by staff number, sending the value given at construction under staffNo in
 * the map from getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class SearchEmployeeCmd extends BaseCmd {
    private String staffNo;

    public SearchEmployeeCmd(String staffNo) {
        this.staffNo = staffNo;
    }

    @Override
    protected Object getRequestMap() {

        Map<String, Object> map = getRequest();
        map.put("staffNo", staffNo);
        return map;
    }
}
