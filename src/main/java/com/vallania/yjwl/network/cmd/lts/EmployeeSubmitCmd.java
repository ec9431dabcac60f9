/*
 * Submits an employee evaluation, either a new one or an edit. The constructors store the
 * employee, organization, suggestion and satisfaction values, and getRequestMap adds id only when
 * it is non-zero.
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class EmployeeSubmitCmd extends BaseCmd {

    private int empId;
    private int id;
    private String orgCode;
    private int orgId;
    private String orgName;
    private String otherSuggestions;
    private String satisfactionCode;
    private String staffNo;

    //新增
    public EmployeeSubmitCmd(int empId,String orgCode, int orgId, String orgName, String otherSuggestions, String satisfactionCode,
                             String staffNo) {
        // The seven-argument constructor never sets id, so it stays 0 and the request carries no
        // id.
        this.empId = empId;
        this.orgCode = orgCode;
        this.orgId = orgId;
        this.orgName = orgName;
        this.otherSuggestions = otherSuggestions;
        this.satisfactionCode = satisfactionCode;
        this.staffNo = staffNo;
    }

    //id存在为修改，否则为新增

    public EmployeeSubmitCmd(int id,int empId,String orgCode, int orgId, String orgName, String otherSuggestions, String satisfactionCode, String staffNo) {

        // In this eight-argument form the first int is id and the second is empId; passing id 0
        // gives the same body as the seven-argument form.
        this.empId = empId;
        this.id = id;
        this.orgCode = orgCode;
        this.orgId = orgId;
        this.orgName = orgName;
        this.otherSuggestions = otherSuggestions;
        this.satisfactionCode = satisfactionCode;
        this.staffNo = staffNo;
    }
    /**
     *
     * 员工评价   提交评价
     *
     * id不为0时才传
     * empId: 员工ID
     * orgCode: 组织机构代码
     * orgId: 员工公司id
     * orgName: 员工公司名称
     * otherSuggestions: 其他建议
     * satisfactionCode: 满意度
     * staffNo: 员工工号
     *
     * @return
     */

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        // Zero means absent: for example, id 15 adds id=15 to the body, while id 0 omits the key,
        // so only the other seven fields are sent.
        if (id != 0)
        request.put("id", id);
        request.put("empId", empId);
        request.put("orgCode", orgCode);
        request.put("orgId", orgId);
        request.put("orgName", orgName);
        request.put("otherSuggestions", otherSuggestions);
        request.put("satisfactionCode", satisfactionCode);
        request.put("staffNo", staffNo);
        return request;
    }
}
