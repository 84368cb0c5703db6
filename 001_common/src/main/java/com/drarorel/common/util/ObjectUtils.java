package com.drarorel.common.util;

/**
 * 对象操作工具类
 *
 *
 */
public class ObjectUtils {
    /**
     * 判断给定的对象是否为null
     *
     * @param object 目标对象
     * @return 如果目标对象为null则返回true
     */
    public static boolean isNull(Object object) {
        if (object == null)
            return true;
        return false;
    }

    /**
     * 返回一个对象的字符串形式
     *
     * @param o 参数对象
     * @return 对象为空，则返回null, 否则为对象的toString()
     */
    public static String toString(Object o) {
        // Null stays null here rather than becoming the text "null".
        if (o == null)
            return null;
        return o.toString();
    }
}
