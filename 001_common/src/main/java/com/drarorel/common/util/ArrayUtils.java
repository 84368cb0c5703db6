package com.drarorel.common.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 数组操作
 *
 *
 */
public class ArrayUtils {

    /**
     * 将参数转换为Set
     *
     * @param v 待转换的int参数
     * @return 返回的Set
     */
    public static Set<Integer> asSet(final int[] v) {
        // Null and zero-length input both return the shared immutable empty set, so callers must
        // not add to the result.
        if (null == v || v.length == 0) {
            return Collections.emptySet();
        }
        // Duplicates collapse into one entry. Iteration order is not the order of v.
        Set<Integer> result = new HashSet<Integer>();

        for (int x : v) {
            result.add(x);
        }

        return result;
    }

    /**
     * Follows the same rules as the int version. Null elements are kept as a single null entry,
     * which HashSet allows.
     */
    public static <T> Set<T> asSet(T[] v) {
        if (null == v || v.length == 0) {
            return Collections.emptySet();
        }
        Set<T> result = new HashSet<T>();
        for (T x : v)
            result.add(x);
        return result;
    }

    /**
     * 将字符数组以特殊的字符串(分割参数)连接起来
     * <p>
     * <pre>
     * ArrayUtils.join(null,*)       ='';
     * ArrayUtils.join(int[0],*)     ='';
     * ArrayUtils.join(x,spilt)      (x.length>0) || (='').
     * </pre>
     *
     * @param x     不为空的，数组
     * @param split 分割字符串参数
     * @return 由给定的参数构成的字符串
     */
    public static String join(int[] x, String split) {
        // Null or empty input gives a new empty string rather than null.
        if (isEmpty(x))
            return new String();
        // Every element is followed by split, and the trailing copy is cut off afterwards. For
        // example, [1,2,3] with "," builds "1,2,3," and returns "1,2,3". A null split is appended
        // as "null", and four characters are trimmed.
        StringBuilder sb = new StringBuilder();
        for (int t : x)
            sb.append(t).append(split);
        // 去掉末尾多出的分割字符串
        return sb.subSequence(0, sb.length() - String.valueOf(split).length()).toString();
    }

    /**
     * 将字符数组以特殊的字符串(分割参数)连接起来
     *
     * <pre>
     * ArrayUtils.join(null,*)       ='';
     * ArrayUtils.join(T[0],*)     ='';
     * ArrayUtils.join(x,spilt)      (x.length>0) || (='').
     * </pre>
     *
     * @param x     不为空的，数组
     * @param split 分割字符串参数
     * @return 由给定的参数构成的字符串
     */
    public static <T> String join(T[] x, String split) {
        if (isEmpty(x))
            return new String();
        StringBuilder sb = new StringBuilder();
        // The separator goes only between elements, so nothing is trimmed. Null elements print as
        // "null".
        for (int i = 0; i < x.length; i++) {
            sb.append(x[i]);
            if (i < x.length - 1)
                sb.append(split);
        }
        return sb.toString();
    }

    /**
     * 判断输入的int数组是否为null或者长度为零
     *
     * @param x 待判断的数组
     * @return 输入数据为NULL或者长度为零都返回为TRUE
     */
    public static boolean isEmpty(int[] x) {
        if (x == null || x.length == 0)
            return true;
        return false;
    }

    /**
     * 判断输入的long数组是否为null或者长度为零
     *
     * @param x 待判断的数组
     * @return 输入数据为NULL或者长度为零都返回为TRUE
     */
    public static boolean isEmpty(long[] x) {
        if (x == null || x.length == 0)
            return true;
        return false;
    }

    /**
     * 判断输入的float数组是否为null或者长度为零
     *
     * @param x 待判断的数组
     * @return 输入数据为NULL或者长度为零都返回为TRUE
     */
    public static boolean isEmpty(float[] x) {
        if (x == null || x.length == 0)
            return true;
        return false;
    }

    /**
     * 判断输入的double数组是否为null或者长度为零
     *
     * @param x 待判断的数组
     * @return 输入数据为NULL或者长度为零都返回为TRUE
     */
    public static boolean isEmpty(double[] x) {
        if (x == null || x.length == 0)
            return true;
        return false;
    }

    /**
     * 判断输入的T数组是否为null或者长度为零
     *
     * @param x 待判断的数组
     * @return 输入数据为NULL或者长度为零都返回为TRUE
     */
    public static <T> boolean isEmpty(T[] x) {
        if (x == null || x.length == 0)
            return true;
        return false;
    }

    /**
     * 将包含数字的字符串转换成int数组.
     * 使用splitToken分隔.如逗号;1,2,3,4
     *
     * @param src        带转换的字符串
     * @param splitToken 分割参数
     * @return 返回的数组
     */
    public static int[] splitAndConvert2Int(String src, String splitToken) {
        // Blank input returns null, not an empty array.
        if (StringUtils.isBlank(src)) {
            return null;
        } else {
            // Pattern.quote makes splitToken literal, so "." or "|" split as plain characters. For
            // example, "1,2,3" with "," gives [1,2,3]. Trailing empty pieces are dropped by
            // String.split, but "1,,2" yields an empty piece that fails to parse. Spaces are not
            // trimmed, so "1, 2" also fails.
            String[] ss = src.split(Pattern.quote(splitToken));
            int[] result = new int[ss.length];
            for (int i = 0; i < ss.length; i++) {
                try {
                    result[i] = Integer.valueOf(ss[i]);
                } catch (NumberFormatException e) {
                    // The first bad piece stops the whole conversion. The NumberFormatException is
                    // not attached as the cause.
                    throw new IllegalArgumentException("无效的参数,'" + ss[i] + "'无法转换成整数");
                }
            }
            return result;
        }

    }

    /**
     * 判断字符串数组是否不为null并且长度大于0
     *
     * @param array 待判断的对象
     * @return 非空返回TRUE
     */
    public static boolean isNotEmpty(String[] array) {
        // A String[] argument resolves to the generic isEmpty(T[]).
        return !isEmpty(array);
    }
}
