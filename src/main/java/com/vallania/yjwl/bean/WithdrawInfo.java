/*
 * Holds withdrawal settings: a minimum amount, the debit card, the allowed withdraw days as
 * strings and a free-withdraw flag.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;
import java.util.List;

public class WithdrawInfo implements Serializable {

    private int minMoney;
    private BankCardInfo debitCard;
    private List<String> withdrawDays ;
    /**
     * Only a stored flag; no fee logic lives here.
     */
    private boolean freeWithdraw;

    /**
     * getMoney and setMoney read and write minMoney, the whole-number minimum; there is no
     * getMinMoney.
     */
    public int getMoney() {
        return minMoney;
    }

    public void setMoney(int money) {
        this.minMoney = money;
    }

    public BankCardInfo getDebitCard() {
        return debitCard;
    }

    public void setDebitCard(BankCardInfo debitCard) {
        this.debitCard = debitCard;
    }

    public List<String> getWithdrawDays() {
        return withdrawDays;
    }

    public void setWithdrawDays(List<String> withdrawDays) {
        this.withdrawDays = withdrawDays;
    }

    public boolean isFreeWithdraw() {
        return freeWithdraw;
    }

    public void setFreeWithdraw(boolean freeWithdraw) {
        this.freeWithdraw = freeWithdraw;
    }
}
