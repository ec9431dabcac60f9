/*
 * Sends a paged query for one collectAmountBatchId; the constructor takes the batch id, then page,
 * then size, and summation is always true.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class GetLoansDetailCmd extends BaseCmd {

    private String collectAmountBatchId;
    private int page, size;

    public GetLoansDetailCmd(String collectBatchId, int mpage, int msize) {
        page = mpage;
        collectAmountBatchId = collectBatchId;
        size = msize;
    }

    @Override
    protected Object getRequestMap() {
        Map<String, Object> req = getRequest();
        req.put("page", page);
        req.put("size", size);
        req.put("collectAmountBatchId", collectAmountBatchId);
        req.put("summation", true);

        return req;
    }
}
