package com.drarorel.common.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要计算
 *
 *
 */
public class MD5Utils {
    /**
     * Used for both the string and the salt, so equal text always hashes the same regardless of
     * platform default.
     */
    private static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    /**
     * 读取流内的数据，计算其MD5摘要(摘要表是只包含 0-9、a-z的字符串)
     * <p>
     * <li>使用者应确保 in不为null，并且有可读数据
     * <li>无论成功与否，本方法不会关闭in流
     *
     * @param in 输入流，不能有null,否则抛出IllegalArgumentException
     * @return StringUtils.bytes2Hex
     */
    public static String digest(InputStream in) throws IOException {
        // Same as a null salt: only the stream bytes are hashed.
        return digest(in, null);
    }

    /**
     * 依赖{@link #digest(InputStream in, byte[] salt)} ,这里返回成功md5摘要后并关闭流.
     * <p>
     * 使用者应该确保输入数组不为null且不为空，否则抛出IllegalArgumentException
     * </p>
     */
    public static String digest(byte[] b, byte[] salt) {
        // Empty arrays are rejected before any stream is built.
        Assert.assertNotEmpty(b, "待计算数组不能为空");
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        try {
            // An IOException falls through to the RuntimeException after the finally block. The
            // stream is closed on both paths.
            return digest(bais, salt);
        } catch (IOException e) {
        } finally {
            try {
                bais.close();
            } catch (IOException e) {
            }
        }
        throw new RuntimeException("MD5摘要运算错误");
    }

    /**
     * 本方法是{@link #digest(String str,String salt)}的快捷方法，没有加盐
     * <p>
     * 本方法默认使用UTF-8编码
     *
     * @param str 待计算字符串，不能为null,否则抛出IllegalArgumentException
     * @return StringUtils.bytes2Hex
     */
    public static String digest(String str) {
        return digest(str, null);
    }

    /**
     * 计算字符串的MD5摘要
     * <p>
     * 本方法默认使用UTF-8编码
     *
     * @param str  待计算字符串，不能为null,否则抛出IllegalArgumentException
     * @param salt 加盐，只在字符串的加密计算中有效
     * @return MD5摘要
     */
    public static String digest(String str, String salt) {
        // A null salt means no salt is added.
        if (StringUtils.isEmpty(str))
            throw new IllegalArgumentException("字符串不能为空");
        return digest(str.getBytes(DEFAULT_CHARSET), salt != null ? salt.getBytes(DEFAULT_CHARSET) : null);
    }

    /**
     * 读取流内的数据，计算其MD5摘要(摘要表是只包含 0-9、a-z的字符串)
     * <p>
     * <li>使用者应确保 in不为null，并且有可读数据
     * <li>无论成功与否，本方法不会关闭in流
     *
     * @param salt 加在文件末尾参与运算的字节序列
     * @param in   输入流，不能有null,否则抛出IllegalArgumentException
     * @return StringUtils.bytes2Hex
     * @throws IOException 读取流失败时抛出
     */
    public static String digest(InputStream in, byte[] salt) throws IOException {
        if (in == null)
            throw new IllegalArgumentException("无法读取有效字节");
        MessageDigest md = null;
        try {
            // Algorithm names are matched case-insensitively, so "md5" finds MD5.
            md = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("当前jdk" + System.getProperty("java.version") + "不支持MD5算法", e);
        }

        // Data is read in 1024-byte chunks. total only serves to detect an empty stream.
        byte[] data = new byte[1024];
        int length = 0;
        long total = 0;
        while ((length = in.read(data)) != -1) {
            md.update(data, 0, length);
            total += length;
        }
        // An empty stream is rejected even when a salt is given. The stream is left open on this
        // path as well.
        if (total == 0)
            throw new IllegalArgumentException("无法读取有效字节");
        // The salt is hashed after the data, so the result equals the MD5 of data followed by
        // salt. An empty salt changes nothing.
        if (salt != null && salt.length > 0)
            md.update(salt);
        return StringUtils.bytes2Hex(md.digest());
    }


}
