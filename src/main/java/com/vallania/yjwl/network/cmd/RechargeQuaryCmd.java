/*
 * Builds a recharge query request keyed by the outTradeNo string and the PaymentType, sent under
 * "outTradeNo" and "payment" exactly as passed in.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.PaymentType;

import java.util.Map;

public class RechargeQuaryCmd extends BaseCmd {

	private String outTradeNo;
	private PaymentType payment;
	public RechargeQuaryCmd(String outTradeNo,PaymentType payment) {
		this.outTradeNo = outTradeNo;
		this.payment= payment;
	}
	@Override
	protected Object getRequestMap() {
		Map<String, Object> map = getRequest();
		map.put("outTradeNo", outTradeNo);
		map.put("payment", payment);
		return map;
	}
}
