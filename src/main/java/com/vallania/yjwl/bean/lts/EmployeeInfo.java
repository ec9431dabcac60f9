/*
 * One branch employee as shown for review: identity and branch fields, a satisfaction code with
 * suggestion text, and flags for whether a new review may be made. Only staffNo, headImg and
 * position have setters; the rest is read-only. The two flags are primitive booleans, so if absent
 * both read false.
 */
package com.vallania.yjwl.bean.lts;

import java.io.Serializable;

/**
 * 网点员工（员工评价）
 */
public class EmployeeInfo implements Serializable {
    private int id;//评价 id
    private int empId;
    private String staffNo;//工号
    private String name;
    private String headImg;
    private String position;
    private int orgId;
    private String orgCode;
    private String orgName;
    private String satisfactionCode;//PJNR_MY / PJNR_YB / PJNR_BMY
    private String otherSuggestions;
    private boolean evaluable;//是否可评价
    private boolean overEvaluationTimes;//是否超过评价次数
    /**
     * Text paired with overEvaluationTimes; this class does not tie the two, so it may be null
     * even when the flag is true.
     */
    private String overEvaluationTimesContent;
    /**
     * Stored as an unparsed string.
     */
    private String modifyTime;

    public int getId() {
        return id;
    }

    public int getEmpId() {
        return empId;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getSatisfactionCode() {
        return satisfactionCode;
    }

    public String getOtherSuggestions() {
        return otherSuggestions;
    }

    public boolean isEvaluable() {
        return evaluable;
    }

    public boolean isOverEvaluationTimes() {
        return overEvaluationTimes;
    }

    public String getOverEvaluationTimesContent() {
        return overEvaluationTimesContent;
    }

    public String getModifyTime() {
        return modifyTime;
    }
}
