/*
 * Builds a request that pairs bank details and an ID card number with an SMS check. accountNo,
 * bankAccount, bankName and idCard go at the top level, while the phone and the verification code
 * go in a nested smsCode map.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.HashMap;
import java.util.Map;

public class ShipMsgBankCmd extends BaseCmd {
    private String phone;
    private String code;
    private String accountNo;
    private String bankName;
    private String bankAccount;
    private String idCard;

    /**
     * The parameter order, with bankAccount before bankName, differs from the field order, and
     * vertifyCode is stored as code.
     */
    public ShipMsgBankCmd(String phone, String vertifyCode, String accountNo, String bankAccount, String bankName, String idCard) {
        this.phone = phone;
        this.code = vertifyCode;
        this.accountNo = accountNo;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
        this.idCard = idCard;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> map = getRequest();
        map.put("accountNo", accountNo);
        map.put("bankAccount", bankAccount);
        map.put("bankName", bankName);
        map.put("bankAccount", bankAccount);
        map.put("idCard", idCard);
        Map map1 = new HashMap();
        map1.put("code", code);
        map1.put("phone", phone);
        map.put("smsCode", map1);
        return map;
    }
}
