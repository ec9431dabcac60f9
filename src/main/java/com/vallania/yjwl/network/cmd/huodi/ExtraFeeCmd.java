package com.vallania.yjwl.network.cmd.huodi;

import android.text.TextUtils;

import com.vallania.yjwl.bean.PaymentType;
import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class ExtraFeeCmd extends BaseCmd{

    private String orderNo;
    private PaymentType payment;
    /**
     * Whole yuan, as every caller passes it (the amount typed in 元, the sum of the fees in 元); the
     * request carries it in fen.
     */
    private int amount;//元
    private String paidPin;
    /**
     * Without a PIN, paidPin stays null and is left out of the body.
     */
    public ExtraFeeCmd(String orderNo, PaymentType payment,int amount){
        this.orderNo = orderNo;
        this.payment = payment;
        this.amount = amount;
    }
    public ExtraFeeCmd(String orderNo, PaymentType payment,int amount,String paidPin){
        this.orderNo = orderNo;
        this.payment = payment;
        this.amount = amount;
        this.paidPin = paidPin;

    }
    /**
     * 额外费用支付
     orderNo：          订单号
     payment：          支付方式
     amount:	          支付金额，单位分
     paidPin:	          为空时不传
     * @return
     */
    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("orderNo", orderNo);
        // The enum is put in as an object. Its wire form depends on how the request map is
        // serialized.
        request.put("payment", payment);
        request.put("amount", amount * 100);
        // TextUtils.isEmpty treats null and "" alike, so both leave the key out entirely.
        if (!TextUtils.isEmpty(paidPin))
            request.put("paidPin", paidPin);
        return request;
    }
}
