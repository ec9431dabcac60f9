/*
 * Asks for one page of payment records, filtered by billing date, a month flag, an order number
 * and a status, with the size fixed at ten and the sort at ASC.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class PaymentListCmd extends BaseCmd {

    private String billingDate;
    private boolean month;
    private String orderNo;
    private int page;
    private int size = 10;
    private String sort = "ASC";
    private String status;

    /**
     * The parameter order, with page first, differs from the field order; the orderno argument
     * fills orderNo.
     */
    public PaymentListCmd(int page, String billingDate, boolean month, String orderno, String status) {
        this.billingDate = billingDate;
        this.month = month;
        this.orderNo = orderno;
        this.page = page;
        this.status = status;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        // billingDate, orderNo and status are put in as given, with no null check here.
        map.put("billingDate", billingDate);
        map.put("month", month);
        map.put("orderNo", orderNo);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", sort);
        map.put("status", status);
        return map;
    }
}
