/*
 * Sends an account number, bank account and bank name for checking, each under its field name in
 * the map from getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class CheckBankCmd extends BaseCmd {

    private String accountNo;
    private String bankName;
    private String bankAccount;


    /**
     * The second and third parameters are bankAccount and then bankName, the reverse of the field
     * order, and they are assigned by name, so callers must pass them in this order.
     */
    public CheckBankCmd(String accountNo, String bankAccount, String bankName){

        this.accountNo = accountNo;
        this.bankName = bankName;
        this.bankAccount = bankAccount;

    }
    /**
     * 校验银行账号
     * body：accountNo, bankAccount, bankName
     * @return
     */

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("accountNo", accountNo);
        request.put("bankAccount",bankAccount);
        request.put("bankName", bankName);

        return request;
    }
}
