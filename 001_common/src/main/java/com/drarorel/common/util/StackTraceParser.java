/*
 * Rebuilds an exception object from the text of a printed stack trace. Only the first line is
 * read: the text before its first colon is loaded as a class name and the rest becomes the
 * message. Any failure while loading or constructing is logged and gives null.
 */
package com.drarorel.common.util;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 尝试引出异常类对象
 *
 *
 *
 */
public class StackTraceParser {
    private static final Logger logger = Logger
            .getLogger(StackTraceParser.class.getName());

    private String trace;

    public StackTraceParser(String trace) {
        this.trace = trace;
    }

    /**
     * 尝试生成异常对象
     *
     * @return 如果失败，返回null
     */
    public Throwable tryParser() {
        if (!StringUtils.hasText(trace))
            return null;
        String[] st = trace.split("\n");

        logger.info("解析'" + Arrays.toString(st) + "'");
        // For "java.lang.IllegalStateException: bad", cm[0] is the class name and cm.length > 1
        // shows a message follows.
        String[] cm = st[0].split(":");
        Class<?> clazz;
        try {
            clazz = Class.forName(cm[0]);
            Throwable ex = null;
            if (cm.length > 1) {
                Constructor<?> x = clazz.getConstructor(String.class);
                // The message is taken after the first colon of the whole line, so colons inside
                // it are kept.
                ex = (Throwable) x.newInstance(st[0].substring(st[0]
                        .indexOf(":") + 1).trim());
            } else {
                // With no colon the class needs a public no-argument constructor.
                ex = (Throwable) clazz.newInstance();
            }
            return ex;

        } catch (Exception e) {
            logger.log(Level.WARNING, trace, e);
            return null;
        }
    }
}
