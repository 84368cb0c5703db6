/*
 * Follows a throwable's cause chain down to its deepest cause.
 */
package com.drarorel.common.util;

public class ExceptionParser {

    /**
     * 获取此异常的真正原因
     *
     * @param t 待解析的异常，不能为null
     * @return 异常链中最底层的原因
     */
    public static Throwable getFirstCause(Throwable t) {
        if (t == null)
            throw new IllegalArgumentException("异常参数不能为空");

        // A throwable with no cause is returned unchanged.
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }
}
