/*
 * Declares one parse step that turns a Gson JsonElement into an object array.
 */
package com.vallania.yjwl.network.helper;

import com.google.gson.JsonElement;

/**
 * Json数据解析
 */
public interface ParseHelper {
    Object[] parse(JsonElement element);
}
