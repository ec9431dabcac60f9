/*
 * Builds the user update body from a UserInfo alone: Gson serializes it to JSON and reads it back
 * as a HashMap. getRequest() is never called, so nothing else joins the body.
 */
package com.vallania.yjwl.network.cmd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallania.yjwl.bean.UserInfo;
import com.vallania.yjwl.bean.UserType;

import java.util.HashMap;
import java.util.Map;

//修改用户信息
public class UpdateUserInfoCmd extends BaseCmd {

	UserInfo userInfo;

	public UpdateUserInfoCmd(UserInfo userInfo){
		this.userInfo = userInfo;
	}

	/**
	 * body: 用户信息的各字段，另加 channel 用户类型
	 *
	 * @return
	 */
	@Override
	protected Object getRequestMap() {
		String s = new Gson().toJson(userInfo);
		Map<String, Object> map = new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {}.getType());
		// Put after the conversion, so this overwrites any channel field that came from the bean.
		map.put("channel", UserType.USER); //普通用户
		return map;
	}
}
