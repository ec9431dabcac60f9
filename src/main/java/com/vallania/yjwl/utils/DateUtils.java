/*
 * Computes the whole-day difference between two server time strings parsed with
 * Utils.StringToData1.
 */
package com.vallania.yjwl.utils;

import java.text.ParseException;
import java.util.Date;

/**
 * 日期计算
 */
public class DateUtils {

    /**
     * 两个时间相差的整天数（date2 - date1），按毫秒差除以一天截断：47 小时是 1 天。
     * date2 早于 date1 时为负数。时间格式见 Utils.StringToData1。
     *
     * @throws ParseException 任一时间为空或无法解析
     */
    public static int differentDaysByMillisecond(String date1, String date2) throws ParseException {
        Date d1 = Utils.StringToData1(date1);
        if (d1 == null) {
            throw new ParseException("Unparseable date: " + date1, 0);
        }
        Date d2 = Utils.StringToData1(date2);
        if (d2 == null) {
            throw new ParseException("Unparseable date: " + date2, 0);
        }
        // Java integer division truncates toward zero, so -47 hours gives -1, not -2. The 1000L
        // keeps the arithmetic in long.
        return (int) ((d2.getTime() - d1.getTime()) / (1000L * 3600 * 24));
    }
}
