/*
 * Reads a file fully into memory and returns its contents as one Base64 string.
 */
package com.drarorel.hospital.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PictureUtil {
    private static final Logger LOG = LoggerFactory.getLogger(PictureUtil.class);

    /**
     * Returns the file's bytes as Base64. A read failure is logged and rethrown with its cause.
     */
    public static String encode(String imgFile){
        LOG.info("编码文件地址:{}",imgFile);
        byte[] data = null;
        try {
            // 读取图片字节数组
            try (InputStream in = new FileInputStream(imgFile)) {
                data = new byte[in.available()];
                in.read(data);
            }
        } catch (IOException e) {
            LOG.error(e.getMessage());
            throw new UncheckedIOException(e);
        }

        // Base64 turns each 3 bytes into 4 characters, so a 300-byte file yields a 400-character
        // string.
        return Base64.getEncoder().encodeToString(data);
    }

    private PictureUtil(){}
}
