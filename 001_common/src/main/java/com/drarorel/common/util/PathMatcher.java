package com.drarorel.common.util;

import java.util.Comparator;
import java.util.Map;

/**
 * 路径匹配策略
 *
 *
 */
public interface PathMatcher {
    /**
     * 是否为唯一确定的路径
     *
     * @param path 待验证路径
     * @return 由'*'和'?'组成的路径不是唯一确定的
     */
    boolean isPattern(String path);


    /**
     * 路径模式的完全匹配
     *
     * @param pattern 字串模式参数
     * @param path    完整路径
     * @return 是否匹配
     */
    boolean match(String pattern, String path);


    /**
     * 路径匹配，允许通配符'*','?'
     *
     * @param pattern 字串模式参数
     * @param path    完整路径
     * @return 是否匹配
     */
    public boolean matchStart(String pattern, String path);

    /**
     * 对完整的path路径进行plattern模式匹配，并提出pattern中的路径占位
     *
     * @param pattern 字串模式参数
     * @param path    完整路径
     * @return 匹配出的路径部分
     */
    String extractPathWithinPattern(String pattern, String path);

    /**
     * The map is keyed by String with String values. The interface leaves the result for a path
     * that does not match pattern to each implementation.
     */
    public Map<String, String> extractUriTemplateVariables(String pattern, String path);


    /**
     * 从两条路径中获取最精确的一条匹配路径，使用场景如下：
     * <li>找出最精确路径与身份之间的关系，获取最精确路径的类型
     * <li>运行本方法的前提是 已经通过{@link #match(String, String)}和{@link #matchStart(String, String)}做了简单匹配
     *
     * @param url 被匹配的地址
     * @return 用于比较的最精确的路径的实现类
     * @see Comparator
     */
    Comparator<String> getPatternComparator(String url);

    /**
     * 融合pttern.
     * <pre>
     * <li>如果pattern2是 *或者pattern2*或者空，则直接返回pattern1
     * <li>如果pattern1和pattern2路径完全一样，则直接返回其中一个
     * 其他情况就进行匹配任务
     * </pre>
     * @param pattern1 第一个模式
     * @param pattern2 第二个模式
     * @return 融合后的模式
     */
     String combine(String pattern1, String pattern2);
}
