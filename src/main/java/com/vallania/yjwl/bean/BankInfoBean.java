/*
 * Describes one bank for a pinyin-indexed list. It extends the index library's BaseIndexPinyinBean
 * and gives initialAndName to that library as the value to sort by.
 */
package com.vallania.yjwl.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class BankInfoBean extends BaseIndexPinyinBean implements Serializable {
    private String icon = ""; // 图标
    private String name = ""; // 名称
    private String unionCode = ""; // 银联编号
    private String initialAndName="";//首拼字母加名称，作为索引排序目标

    /**
     * Returns initialAndName rather than name, so ordering follows the leading initial followed by
     * the name.
     */
    @Override
    public String getTarget() {
       return initialAndName;
    }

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
     * The text includes icon, name and unionCode but leaves out initialAndName.
     */
    @Override
    public String toString() {
        return "BankInfoBean{" +
                "icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", unionCode='" + unionCode + '\'' +
                '}';
    }
}
