package com.drarorel.common.util;

import java.util.List;

/**
 * 参数校验器
 *
 *
 */
public class ParamsAssert {
    /**
     * 批量数据处理限制,所有批量数据处理不能超过此值
     */
    protected static int limitBatchSize = 100;

    /**
     * 从参数列表分页估算查找结果的多少,并进行一些简单的校验
     *
     * @param index    查询结果集开始索引
     * @param pageSize 查询结果集数量,不能超过<code>limitBatchSize</code>
     * @throws IllegalArgumentException 当<code>index</code>或者<code>pageSize</code>小于0,或者<code>pageSize</code>超过<code>limitBatchSize</code>时抛出异常
     */
    public static final void assertPagingParam(int index, int pageSize) {
        // An index of 0 and a pageSize of 0 are both allowed.
        if (index < 0)
            throw new IllegalArgumentException("结果集合开始索引不能小于0");
        if (pageSize < 0)
            throw new IllegalArgumentException("结果集数量不能小于0");
        // With the limit at 100, a pageSize of 100 passes and 101 fails. limitBatchSize is a
        // mutable protected static, so changing it affects every caller.
        if (pageSize > limitBatchSize)
            throw new IllegalArgumentException("请求返回结果集合过大，不能超过'" + limitBatchSize + "'");
    }

    /**
     * 对集合做简单判断,超过<code>limitBatchSize</code>抛出异常
     * <p>
     * 如果是空集合,则什么都不做
     * </p>
     *
     * @param i 待判断集合
     * @throws IllegalArgumentException 对集合大小超过<code>limitBatchSize</code>时抛出
     */
    public static void assertLimit(List<?> i) {
        // A null list is skipped; an empty list passes.
        if (i == null)
            return;
        assertLimitBatchSize(i.size());
    }

    /**
     * 对集合做简单判断,超过<code>limitBatchSize</code>抛出异常
     * <p>
     * 如果是空集合,则什么都不做
     * </p>
     *
     * @param i 待校验的集合
     * @throws IllegalArgumentException 当集合长度超过<code>limitBatchSize</code>时抛出该异常
     */
    public static void assertLimit(int[] i) {
        // A null array is skipped.
        if (i == null)
            return;
        assertLimitBatchSize(i.length);
    }

    /**
     * 校验批量处理的数量是否超过{@link #limitBatchSize}
     *
     * @param i 批量处理的数量
     * @throws IllegalArgumentException 超过<code>limitBatchSize</code>时抛出
     */
    public static void assertLimitBatchSize(int i) {
        // The comparison is strictly greater, so a count equal to the limit passes. Negative
        // counts also pass.
        if (i > limitBatchSize) {
            throw new IllegalArgumentException("批量处理超过限制，最大支持'" + limitBatchSize + "'个批量操作");
        }
    }

    /**
     * 看length的值是否大于0
     *
     * @param length 待检测参数
     * @param msg    等于或者小于0时抛出
     * @throws IllegalArgumentException <code>length</code>小于或者等于0，同时添加异常信息
     */
    public static void gtZero(int length, String msg) {
        // Zero fails as well as negatives.
        if (length <= 0)
            throw new IllegalArgumentException(msg);
    }
}
