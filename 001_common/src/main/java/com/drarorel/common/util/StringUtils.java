package com.drarorel.common.util;

/**
 * 字符串工具
 *
 *
 */
public class StringUtils {

    /**
     * Lowercase digits, indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 判断字符串是否为null或者长度为零
     *
     * @param str 待判断的字符串
     * @return 为null或者空字符串时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断字符串是否为null、空字符串或者只包含空白字符
     *
     * @param str 待判断的字符串
     * @return 没有非空白字符时返回true
     */
    public static boolean isBlank(String str) {
        // trim() removes only characters up to U+0020, so a string of full-width spaces is not
        // blank.
        return str == null || str.trim().isEmpty();
    }

    /**
     * 判断字符串是否包含非空白字符
     *
     * @param str 待判断的字符串
     * @return 至少有一个非空白字符时返回true
     */
    public static boolean hasText(String str) {
        return !isBlank(str);
    }

    /**
     * 将字节数组转换为小写的十六进制字符串，每个字节两个字符
     *
     * @param bytes 待转换的字节数组
     * @return 只包含 0-9、a-f 的字符串
     */
    public static String bytes2Hex(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the sign of a negative byte, so the mask is required. For byte 0xAB
            // the shift gives 0xFFFFFFFA, the mask leaves 0xA, and the byte becomes "ab".
            hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(hex);
    }
}
