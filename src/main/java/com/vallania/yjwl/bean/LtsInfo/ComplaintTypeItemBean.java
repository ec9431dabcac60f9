/*
 * One complaint type entry with a sort number, a name and an identification string, exposed
 * through getters only.
 */
package com.vallania.yjwl.bean.LtsInfo;

public class ComplaintTypeItemBean {
    private int sortNo;
    private String name;
    private String identification;

    public int getSortNo() {
        return sortNo;
    }

    public String getName() {
        return name;
    }

    public String getIdentification() {
        return identification;
    }


}
