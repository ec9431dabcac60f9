/*
 * Holds one evaluation: a boolean flag, a satisfaction code string and free-text suggestions, with
 * getters only and no setters.
 */
package com.vallania.yjwl.bean;

public class LtsEvaluateBean {

    private boolean wearWhether;
    private String satisfactionCode;
    private String otherSuggestions;

    public boolean isWearWhether() {
        return wearWhether;
    }

    public String getSatisfactionCode() {
        return satisfactionCode;
    }

    public String getOtherSuggestions() {
        return otherSuggestions;
    }
}
