/*
 * Groups complaint type items into two lists, typeList and coreList. Both start as empty lists
 * rather than null, and the getters return those same list objects.
 */
package com.vallania.yjwl.bean.LtsInfo;

import java.util.ArrayList;
import java.util.List;

public class ComplaintTypeBean {
    private List<ComplaintTypeItemBean> typeList=new ArrayList<>();
    private List<ComplaintTypeItemBean> coreList=new ArrayList<>();

    public List<ComplaintTypeItemBean> getTypeList() {
        return typeList;
    }

    public List<ComplaintTypeItemBean> getCoreList() {
        return coreList;
    }
}
