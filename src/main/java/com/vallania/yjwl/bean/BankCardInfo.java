/*
 * A bound bank card as listed for selection: id, bank name, last four digits and an icon, plus a
 * mutable select flag.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class BankCardInfo implements Serializable {
    private int id;
    private String bankName;
    private String end4Nums;//卡号后四位
    private String wxIcon;
    /**
     * The only mutable field; it starts false and changes only through setSelect.
     */
    private boolean select;//是否选中（列表选择用）

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getEnd4Nums() {
        return end4Nums;
    }

    public String getWxIcon() {
        return wxIcon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
