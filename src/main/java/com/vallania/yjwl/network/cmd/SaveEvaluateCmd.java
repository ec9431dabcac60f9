/*
 * Builds the body of an evaluation request. The constructor turns the caller's evaluation type and
 * numeric level into server code strings. getRequestMap then copies them, with the order number,
 * suggestions and wear flag, into the map from getRequest().
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

public class SaveEvaluateCmd extends BaseCmd {

    private String evaluationTypeCode;
    private String orderNo ;
    private String otherSuggestions ;
    private String satisfactionCode="PJNR_MY" ;
    private boolean wearWhether ;

    public SaveEvaluateCmd(String evaluateType, String orderNo, String otherSuggestions, int level, boolean wearWhether) {

        // Only SHIP and RECEIVE are mapped; any other string leaves evaluationTypeCode null, and a
        // null evaluateType throws a NullPointerException at this string switch.
        switch (evaluateType){
            case "SHIP":
                evaluationTypeCode ="PJLX_KDFW" ;
                break;
            case "RECEIVE":
                evaluationTypeCode ="PJLX_PSFW" ;
                break;
        }

        this.orderNo = orderNo;
        this.otherSuggestions=otherSuggestions ;
        // Levels 0, 1 and 2 each pick a code; any other level, such as 5, keeps the field's
        // initial PJNR_MY, the same code that level 0 gives.
        switch (level){
            case 0:
                satisfactionCode ="PJNR_MY" ;
                break;
            case 1:
                satisfactionCode="PJNR_YB" ;
                break;
            case 2:
                satisfactionCode="PJNR_BMY" ;
                break;
        }

        this.wearWhether = wearWhether ;

    }

    @Override
    protected Map getRequestMap() {
        Map<String, Object> paramsMap = getRequest();
        paramsMap.put("evaluationTypeCode", evaluationTypeCode);
        paramsMap.put("orderNo",orderNo);
        paramsMap.put("otherSuggestions", otherSuggestions);
        paramsMap.put("satisfactionCode", satisfactionCode);
        paramsMap.put("wearWhether", wearWhether);
        return paramsMap;
    }
}
