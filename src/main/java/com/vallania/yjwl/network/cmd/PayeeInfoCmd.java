/*
 * Builds a request carrying a payee's bank details: the int id, bank name, bank number, payee card
 * number and payee name, each copied unchanged from the constructor into a same-named key.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class PayeeInfoCmd extends BaseCmd {
    private int id;
    private String bankName;
    private String bankNum;
    private String payeeCardNo;
    private String payeeName;

    public PayeeInfoCmd(int id, String bankName, String bankNum, String payeeCardNo, String payeeName) {
        this.id = id;
        this.bankName = bankName;
        this.bankNum = bankNum;
        this.payeeCardNo = payeeCardNo;
        this.payeeName = payeeName;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("id", id);
        map.put("bankName", bankName);
        map.put("bankNum", bankNum);
        map.put("payeeCardNo", payeeCardNo);
        map.put("payeeName", payeeName);
        return map;
    }
}
