/*
 * Process-wide key-value store in a static HashMap. setYjhdData replaces any earlier value for a
 * key, getYjhdData returns null for absent keys, and callers must cast the Object result.
 */
package com.vallania.yjwl.base;

import java.util.HashMap;
import java.util.Map;

public class ApplicationData {
    private static Map<String, Object> yjhdData = new HashMap<String, Object>();

    private ApplicationData()
    {
        //为了封装，不允许实例化该类
    }

    public static void setYjhdData(String _key, Object _value)
    {
        yjhdData.put(_key, _value);
    }

    public static Object getYjhdData(String _key)
    {
        return yjhdData.get(_key);
    }
}
