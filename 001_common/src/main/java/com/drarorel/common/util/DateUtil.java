/*
 * Compares two dates by calendar day only: time of day is ignored, and both dates are read in the
 * default time zone through Calendar. The result is the first non-zero difference, second minus
 * first.
 */
package com.drarorel.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 *
 *
 */
public class DateUtil {

    /**
     * 比较两个日期的年、月、日是否相等，并返回相应的值；
     *
     * @param first 第一个日期
     * @param sec   第二个日期
     * @return 比较结果，0：相等；正数：后一个日期晚于前一个日期的差；负数：后一个日期早于前一个日期的差
     */
    public static int compareDate(Date first, Date sec) {
        Assert.notNull(first, "待比较日期不能为空");
        Assert.notNull(sec, "待比较日期不能为空");
        Calendar f = Calendar.getInstance();
        f.setTime(first);
        Calendar s = Calendar.getInstance();
        s.setTime(sec);
        // A year difference returns at once, so months are never compared across years; year 3
        // versus year 1 gives -2.
        int y = s.get(Calendar.YEAR) - f.get(Calendar.YEAR);
        if (y != 0)
            return y;
        int m = s.get(Calendar.MONTH) - f.get(Calendar.MONTH);
        if (m != 0)
            return m;
        // Same year and month here, so this equals the day-of-month difference; days 5 and 12 give
        // 7.
        int d = s.get(Calendar.DAY_OF_YEAR) - f.get(Calendar.DAY_OF_YEAR);
        if (d != 0)
            return d;
        return 0;

    }
}
