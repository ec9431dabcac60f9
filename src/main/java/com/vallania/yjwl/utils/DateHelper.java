/*
 * Parses one server time string once, in the constructor, through Utils.StringToData1, then
 * formats the stored Date in several fixed patterns. Each getter calls format, which returns ""
 * when parsing failed.
 */
package com.vallania.yjwl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把服务器返回的时间（"yyyy-MM-dd HH:mm:ss" 等格式，或毫秒时间戳字符串）转换成各种显示格式。
 * A null or unparsable time gives "" from every display getter and "0" from getTimeStamp.
 */
public class DateHelper {

    private final Date date;

    public DateHelper(String time) {
        this.date = Utils.StringToData1(time);
    }

    /**
     * 毫秒时间戳
     */
    public String getTimeStamp() {
        return date == null ? "0" : String.valueOf(date.getTime());
    }

    /**
     * 例：2019-05-12
     */
    public String getY_M_D() {
        return format("yyyy-MM-dd");
    }

    /**
     * 例：2019-05-12 09:05
     */
    public String getY_M_D_hs() {
        return format("yyyy-MM-dd HH:mm");
    }

    /**
     * 例：2019年05月12日 09:05
     */
    public String getYMDhs() {
        return format("yyyy年MM月dd日 HH:mm");
    }

    /**
     * 例：05-12
     */
    public String getM_D() {
        return format("MM-dd");
    }

    /**
     * 例：05-12 09:05
     */
    public String getM_D_hs() {
        return format("MM-dd HH:mm");
    }

    /**
     * 例：09:05
     */
    public String getHs() {
        return format("HH:mm");
    }

    private String format(String pattern) {
        if (date == null) {
            return "";
        }
        // SimpleDateFormat is not thread-safe, so a new one is made per call. It uses the default
        // locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }
}
