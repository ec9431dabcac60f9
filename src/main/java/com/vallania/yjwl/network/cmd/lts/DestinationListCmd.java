/*
 * Queries destinations by city name and optional pinyin, both put into the map from getRequest().
 */
package com.vallania.yjwl.network.cmd.lts;

import com.vallania.yjwl.network.cmd.BaseCmd;

import java.util.Map;

public class DestinationListCmd extends BaseCmd {

    private String name;
    private String pinyin;
    public DestinationListCmd(String name,String pinyin){
        this.name = name;
        this.pinyin = pinyin;
    }
    /**
     * Leaves pinyin null; getRequestMap still puts the pinyin key with that null value.
     */
    public DestinationListCmd(String name){
        this.name = name;
    }
    /**
     * 获取目的地列表
     * name： 城市名称
     * pinyin： 拼音
     *
     * @return
     */

    @Override
    protected Object getRequestMap() {
        Map<String, Object> request = getRequest();
        request.put("name", name);
        request.put("pinyin", pinyin);
        return request;
    }
}
