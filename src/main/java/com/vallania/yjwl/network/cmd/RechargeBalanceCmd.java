/*
 * Builds a balance-recharge request with an int sequence and a PaymentType, put into the map under
 * "sequence" and "payment" as given.
 */
package com.vallania.yjwl.network.cmd;

import com.vallania.yjwl.bean.PaymentType;

import java.util.Map;

public class RechargeBalanceCmd extends BaseCmd {

	private int sequence;
	private PaymentType payment;

	public RechargeBalanceCmd(int sequence, PaymentType payment){
		this.sequence = sequence;
		this.payment = payment;
	}

	@Override
	protected Object getRequestMap() {
		Map<String, Object> map = getRequest();
		map.put("sequence", sequence);
		map.put("payment", payment);
		return map;
	}


}
