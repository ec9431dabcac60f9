/*
 * Sends the constructor's amount as amount and bank card id as cardNumId, with type always 2; Gson
 * writes the BigDecimal as a plain JSON number.
 */
package com.vallania.yjwl.network.cmd;

import java.math.BigDecimal;
import java.util.Map;

public class EnvoyWithdrawCmd extends BaseCmd {

    private BigDecimal applyAmout;
    private int cardNumId;

    public EnvoyWithdrawCmd(BigDecimal amout, int bankCardId) {
        applyAmout = amout;
        cardNumId = bankCardId;
    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> req = getRequest();
        req.put("cardNumId", cardNumId);
        req.put("amount", applyAmout);
        req.put("type", 2);
        return req;
    }
}
