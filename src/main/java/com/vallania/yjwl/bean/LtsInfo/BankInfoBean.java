/*
 * Bank card entry holding an icon, a name, a union code and a search string, with no setters.
 * Every field starts as an empty string, so a bare instance returns empty text rather than null.
 */
package com.vallania.yjwl.bean.LtsInfo;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 银行卡对应的信息bean，包括图标、名字和搜索条件
 */
public class BankInfoBean extends BaseIndexPinyinBean implements Serializable {
    private String icon = "";
    private String name = "";
    private String initialAndName = "";
    private String unionCode = "";//银行卡关键词

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUnionCode() {
        return unionCode;
    }

    /**
     * Supplies initialAndName, not name, as the target string that BaseIndexPinyinBean works from.
     * toString leaves this field out.
     */
    @Override
    public String getTarget() {
        return initialAndName;
    }

    @Override
    public String toString() {
        return "BankInfoBean{" +
                "icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", unionCode='" + unionCode + '\'' +
                '}';
    }
}
