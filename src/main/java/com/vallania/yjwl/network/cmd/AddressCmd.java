/*
 * Builds the request fields for address calls, with controlType picking the layout: case 0 is a
 * paged query, cases 1 and 3 send the whole AddressInfo bean, and case 2 sends a phone and a
 * value. Each constructor fills only the fields its layout reads, and the base class's
 * getRequestBody later adds the pubField device block.
 */
package com.vallania.yjwl.network.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.AddressInfo;

import java.util.HashMap;
import java.util.Map;

public class AddressCmd extends BaseCmd {
    /**
     * Selects the case in getRequestMap; a value outside 0 to 3 makes it return null.
     */
    private int controlType;
    private int page;
    private String type;

    private AddressInfo addressInfo;

    private String phone;
    private int value;

    private int size;
    private String sort;

    public AddressCmd(int mcontrolType, int mpage, String mtype) {
        controlType = mcontrolType;
        page = mpage;
        type = mtype;
    }

    public AddressCmd(int mcontrolType, AddressInfo maddressInfo) {
        controlType = mcontrolType;
        addressInfo = maddressInfo;
    }

  public AddressCmd(int mcontrolType, String mphone, int mvalue) {
    controlType = mcontrolType;
    phone = mphone;
    value = mvalue;
  }

  @Override
    protected Object getRequestMap() {
        Map<String, Object> requestData = null;
        switch (controlType) {
            case 0:
                requestData = getRequest();
                requestData.put("page",page);
                requestData.put("size",10);
                requestData.put("sort","DESC");
                requestData.put("type",type);
                break;
            case 1:
                // A Gson round trip turns the bean into a mutable HashMap the base class can add
                // pubField to; Gson leaves out null fields and reads numbers back as Double, so an
                // int 3 goes out as 3.0.
                String jsonStrAdd =  new Gson().toJson(addressInfo);
                Map<String ,Object> addMapAdd=new Gson().fromJson(jsonStrAdd, new TypeToken<HashMap<String, Object>>() {}.getType() );
                return addMapAdd;
            case 2:
                requestData = getRequest();
                requestData.put("phone",phone);
                requestData.put("value",value);
                break;
            case 3:
                String jsonStrEdit =  new Gson().toJson(addressInfo);
                Map<String ,Object> addMapEdit=new Gson().fromJson(jsonStrEdit, new TypeToken<HashMap<String, Object>>() {}.getType() );
                return addMapEdit;
        }
        return requestData;
    }
}
