/*
 * Returns a fresh empty map, so the body holds only the pubField block.
 */
package com.vallania.yjwl.network.cmd;

import java.util.Map;

/**
 * 用处: 空的请求类，用作有的接口不需要参数
 */
public class EmptyCmd extends BaseCmd {
    @Override
    protected Map getRequestMap() {
        return getRequest();
    }
}
