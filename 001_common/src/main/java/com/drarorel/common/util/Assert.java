package com.drarorel.common.util;

import com.drarorel.common.json.JsonUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

/**
 * 基础断言，部分方法在参数无效的情况下抛出{@link IllegalArgumentException}
 *
 *
 */
public class Assert {
    /**
     * @param b 待检查集合，不能为空
     * @param m 集合为null或者长度为零时的异常信息
     * @throws IllegalArgumentException 集合为null或者长度为零时抛出
     */
    public static void assertNotEmpty(byte[] b, String m) {
        if (b == null || b.length == 0)
            throw new IllegalArgumentException(m);
    }

    /**
     * @param b 待检查集合，不能为空
     * @param m 集合为null或者长度为零时的异常信息
     * @throws IllegalArgumentException 集合为null或者长度为零时抛出
     */
    public static void assertNotEmpty(Object[] b, String m) {
        if (b == null || b.length == 0)
            throw new IllegalArgumentException(m);
    }

    /**
     * A String[] argument picks this overload over the Object[] one. The check is the same.
     */
    public static void assertNotEmpty(String[] b, String m) {
        if (b == null || b.length == 0)
            throw new IllegalArgumentException(m);
    }

    /**
     * 判断一个集合是否为空
     *
     * @param accs 待检查集合，不能为空
     * @param msg  集合为null或者长度为零时的异常信息
     * @throws IllegalArgumentException 集合为null或者长度为零时抛出
     */
    public static <T> void notEmpty(Collection<T> accs, String msg) {
        // Every element is ignored; only null and size zero fail.
        if (accs == null || accs.size() == 0)
            throw new IllegalArgumentException(msg);
    }

    /**
     * 判断一个数组是否为空
     *
     * @param b 待检查数组，空或者长度为零时抛出
     * @param m 集合为null或者长度为零时的异常信息
     * @throws IllegalArgumentException 集合为null或者长度为零时抛出
     */
    public static void assertNotEmpty(int[] b, String m) {
        if (b == null || b.length == 0)
            throw new IllegalArgumentException(m);
    }

    /**
     * 判断一个数组是否为空
     *
     * @param b 待检查数组，空或者长度为零时抛出
     * @param m 集合为null或者长度为零时的异常信息
     * @throws IllegalArgumentException 集合为null或者长度为零时抛出
     */
    public static void assertNotEmpty(long[] b, String m) {
        if (b == null || b.length == 0)
            throw new IllegalArgumentException(m);
    }

    /**
     * 判断一个数组是否为空
     *
     * @param b 待检查数组，空或者长度为零时抛出
     * @param m 集合为null或者长度为零时的异常信息
     * @throws IllegalArgumentException 集合为null或者长度为零时抛出
     */
    public static void assertNotEmpty(float[] b, String m) {
        if (b == null || b.length == 0)
            throw new IllegalArgumentException(m);
    }

    /**
     * 验证对象是否为null
     *
     * @param object 待检查对象，不能为空
     * @param m      对象为null时的异常信息
     * @throws IllegalArgumentException 对象为null时抛出
     */
    public static void notNull(Object object, String m) {
        if (object == null)
            throw new IllegalArgumentException(m);
    }

    /**
     * 验证对象是否为null
     *
     * @param object 待检查对象，不能为空
     * @param m      等待判断对象为空时的异常信息
     * @throws IllegalArgumentException 对象为null时抛出
     */
    public static void notNull(String m, Object... object) {
        // A null varargs array, or any null element, fails. A call with no objects at all passes.
        // With exactly two arguments whose second is a String, Java binds to notNull(Object,
        // String) before considering varargs.
        if (object == null || Arrays.asList(object).contains(null))
            throw new IllegalArgumentException(m);
    }

    /**
     * 验证字符串是否不为null 也不是空字符串
     *
     * @param string 待验证字符串不为空
     * @param m      字符串为null 或者空字符串时的异常信息
     * @throws IllegalArgumentException 当字符串为null或者空字符串时抛出
     */
    public static void hasText(String string, String m) {
        if (!StringUtils.hasText(string))
            throw new IllegalArgumentException(m);
    }

    /**
     * 验证字符串是否包含非空白字符
     *
     * @param string 待验证字符串
     * @param m      字符串为null、空字符串或者只包含空白字符时的异常信息
     * @throws IllegalArgumentException 当字符串为空白时抛出
     */
    public static void notBlank(String string, String m) {
        if (StringUtils.isBlank(string))
            throw new IllegalArgumentException(m);
    }

    /**
     * 字符串长度不能查过特定值
     *
     * @param length 限制长度，相等时是合法的
     * @param msg    长度超过参数指定值时候的异常信息，如果为空，则为"长度超过+max"
     * @param text   待检测参数
     * @throws IllegalArgumentException 长度超过参数指定值时候抛出
     */
    public static void maxLength(int length, String msg, String... text) {
        // The default message is built from the limit. For example, 10 gives "长度超过10".
        String m = msg == null ? ("长度超过" + length) : msg;
        // A null varargs array passes. Null elements count as length 0, so they pass too. A length
        // equal to the limit is allowed.
        if (text == null)
            return;
        // The first string over the limit throws, and later ones are not checked.
        for (String txt : text) {
            int l = txt == null ? 0 : txt.length();
            if (l > length)
                throw new IllegalArgumentException(m);
        }
    }

    /**
     * 验证b是否为true
     *
     * @param b      b的值
     * @param errMsg b为false是抛出，信息为errMsg
     * @throws IllegalArgumentException b为false是抛出
     */
    public static void isTrue(boolean b, String errMsg) {
        // Negates the flag so both checks share one throw path.
        isFalse(!b, errMsg);
    }

    /**
     * 验证b是否为false
     *
     * @param b      b的值
     * @param errMsg b为true是抛出
     * @throws IllegalArgumentException b为true是抛出
     */
    public static void isFalse(boolean b, String errMsg) {
        if (b)
            throw new IllegalArgumentException(errMsg);
    }

    /**
     * 直接抛出业务异常
     *
     * @param m 异常信息
     * @throws IllegalArgumentException 总是抛出
     */
    public static void failed(String m) {
        // This method always throws, but it is declared void. Code after the call still needs a
        // return or throw to satisfy the compiler.
        throw new IllegalArgumentException(m);
    }

    /**
     * 验证json类字符串是否合法
     *
     * @param json json类字符串
     * @param msg     解析失败时抛出的异常信息
     * @throws IllegalArgumentException 解析失败时抛出该异常
     */
    public static void validJsonString(String json, String msg) {
        try {
            // The parsed tree is discarded; only success or failure of the parse matters.
            JsonUtils.createObjectMapper().readTree(json);
        } catch (IOException e) {
            // The parse exception is kept as the cause. A null or textless msg falls back to the
            // default text.
            throw new IllegalArgumentException(StringUtils.hasText(msg) ? msg : "非标准的JSON数组或对象", e);
        }
    }


}
