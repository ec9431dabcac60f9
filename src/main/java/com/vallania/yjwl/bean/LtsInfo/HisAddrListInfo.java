/*
 * One page of past LtsOrderInfo records in content, with size and total counts stored as doubles.
 */
package com.vallania.yjwl.bean.LtsInfo;

import java.util.List;

public class HisAddrListInfo {
    private List<LtsOrderInfo> content;
    private double size;
    private double totalElements;
    private double totalPages;

    public List<LtsOrderInfo> getContent() {
        return content;
    }


}
