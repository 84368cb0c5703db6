/*
 * Reads a whole input stream into a String, using a given charset or the platform default, and
 * closes the stream afterwards. Null arguments and streams that give no characters are rejected
 * with IllegalArgumentException.
 */
package com.drarorel.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * 流处理工具类
 *
 *
 */
public final class StreamUtils {
    /**
     * 将流中的字节转换为字符串,包含的是系统默认编码的字符串
     *
     * @param in 待处理流
     * @return 流中的字符串
     * @throws IOException 读取失败时抛出
     */
    public static String readStringFromInputStream(InputStream in) throws IOException {
        // The result depends on the default charset of the machine running it.
        return readStringFromInputStream(in, Charset.defaultCharset());
    }

    /**
     * 将流中的字节转换为字符串，读取完成后关闭流
     *
     * @param in 待处理流
     * @param cs 字节编码
     * @return 流中的字符串
     * @throws IOException 读取失败时抛出
     */
    public static String readStringFromInputStream(InputStream in, Charset cs)
            throws IOException {

        if (in == null)
            throw new IllegalArgumentException("待解析流不能为null或不可读");
        if (cs == null)
            throw new IllegalArgumentException("无效的字符编码集");
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader reader = new InputStreamReader(in, cs);
            char[] ch = new char[128];
            // l starts at 0, so the first append adds nothing; each later pass appends what the
            // last read returned, until read gives -1.
            for (int l = 0; l != -1; l = reader.read(ch))
                sb.append(ch, 0, l);
            // 读不到任何字节时视为不可读;available()只给出不阻塞可读的字节数,不能据此判断
            if (sb.length() == 0)
                throw new IllegalArgumentException("待解析流不能为null或不可读");
            return sb.toString();
        } finally {
            // Once past the argument checks, the stream is closed whether reading succeeds or
            // throws; a null charset throws earlier and leaves it open.
            in.close();
        }
    }
}
