/*
 * Turns a SetUserInfo bean into a request map through a Gson round trip and adds a channel key.
 */
package com.vallania.yjwl.network.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.SetUserInfo;
import com.vallania.yjwl.bean.UserType;

import java.util.HashMap;
import java.util.Map;

//首次登录设置用户信息（昵称、性别、年龄段、行业，可带密码）
public class SetUserInfoCmd extends BaseCmd {

    SetUserInfo userInfo;

    public SetUserInfoCmd(SetUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * body: SetUserInfo 的各字段（null 不发送），另加 channel 用户类型
     */
    @Override
    protected Object getRequestMap() {
        // Gson leaves null fields out of the JSON by default, so unset fields never reach the map.
        // Numbers come back as Double, so an age range of 2 is sent as 2.0.
        String s = new Gson().toJson(userInfo);
        Map<String, Object> map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {}.getType());
        // Put after the conversion, so this value replaces any channel key the bean produced.
        map.put("channel", UserType.USER); //普通用户
        return map;
    }
}
