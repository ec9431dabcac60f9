/*
 * Sends a scanned code under the key code; the constructor parameter named staffNo is stored as
 * that code.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class QrCodeSearchEmployeeCmd extends BaseCmd {
    private String code;

    public QrCodeSearchEmployeeCmd(String staffNo) {
        this.code = staffNo;
    }

    @Override
    protected Object getRequestMap() {

        Map<String, Object> map = getRequest();
        map.put("code", code);
        return map;
    }
}
