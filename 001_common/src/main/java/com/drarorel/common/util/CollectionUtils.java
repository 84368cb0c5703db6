package com.drarorel.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 集合处理工具
 *
 *
 */
public class CollectionUtils {
    /**
     * 集合元素处理接口
     *
     *
     */
    public static interface Convert<T> {
        /**
         * 获取自定义对象的属性值
         *
         * @param item 自定义对象
         * @return 自定义对象的属性
         */
        public <E> E getKey(T item);
    }

    /**
     * 将集合转换成数组
     * <p>
     * 本方法是对{@link Collection}的{@link Collection#toArray()}的安全转型
     * </p>
     *
     * @param src    待转换集合，不能为null,如果为空集合，则返回0长度的数组
     * @param target 转换目标对象，它定义了返回数组类型，如果为null，则抛出异常NPE
     * @param <T>    数据元素类型
     * @return 已转换的自定义数组
     * @throws NullPointerException 如果target为空，抛出此异常
     */
    public static <T> T[] toArray(Collection<T> src, T[] target) {
        // A null src fails with IllegalArgumentException. A null target fails inside
        // Collection.toArray with a NullPointerException. If target is large enough it is filled
        // and returned; otherwise a new array of its runtime type is created.
        Assert.notNull(src, "待转换对象不能为空");
        return src.toArray(target);
    }

    /**
     * 判断集合是否为空，为null或者size==0都认为是空
     *
     * @param data 待判断的对象
     * @return boolean
     */
    public static <T> boolean isEmpty(Collection<T> data) {
        return data == null || data.size() == 0;
    }

    /**
     * 判断map是否为空
     *
     * @param data 待判断的map对象
     * @return boolean
     */
    public static <E, T> boolean isEmpty(Map<E, T> data) {
        return data == null || data.isEmpty();
    }

    /**
     * 将集合的元素分离为Map中的组件，元素的键或者值是自定义的.
     * <p>
     * 此过程是所谓的<strong>键值分离</strong>，适用一下情形：
     * <li>集合中的对象中有唯一的属性值。</li> 比如，设集合 banners
     * <li>将其中的guid作为键</li>
     * <li>将其中的value作为值</li>
     * <li>banners是Banner的集合，那么，banner.getGuid()和banner.getValue()即合适的键值分离属性</li>
     *
     * @param uss     待处理集合，不能为null
     * @param convert 键的提取器，不能为null
     * @return 以提取的键对应元素的Map
     */
    public static <E, T> Map<E, T> toMap(Collection<T> uss, Convert<T> convert) {
        Assert.notNull(uss, "待处理对象不能为空");
        Assert.notNull(convert, "转换处理器不能为空");
        // Duplicate keys keep the last element, so the map can be smaller than uss. A null key is
        // allowed by HashMap.
        Map<E, T> result = new HashMap<E, T>(uss.size());
        for (T t : uss) {
            // E is chosen at the call site. Nothing here checks it against what getKey actually
            // returns.
            E key = convert.getKey(t);
            result.put(key, t);
        }
        return result;
    }


    /**
     * 从集合中选取一个对象（迭代顺序中的第一个）
     *
     * @param data -待选取的结果集
     * @return -如果结果集合为空，或者长度为0，或者结果为null,这返回null
     */
    public static <T> T fetchOne(Collection<T> data) {
        if (isEmpty(data))
            return null;
        // "First" means the first in the collection's own iteration order. A null first element
        // returns null, just as an empty collection does.
        return data.iterator().next();
    }

    /**
     * 合并两个集合成列表,都为空的情况下返回空集合{@code Collection.emptyList()}
     *
     * @param la 待合并的集合
     * @param t  待合并的集合
     * @return 只要有一个不为空，就新建一个{@link ArrayList}，将不为空的集合都装入将其返回。
     *         <li/>两者都为空的情况下返回空集合{@code Collection.emptyList()}
     */
    public static <T> List<T> merge(List<T> la, List<T> t) {
        // Both empty returns the immutable shared empty list. Otherwise a new mutable ArrayList
        // holds la's elements before t's.
        if (isEmpty(la) && isEmpty(t))
            return Collections.emptyList();
        List<T> o = new ArrayList<T>();
        if (!isEmpty(la))
            o.addAll(la);
        if (!isEmpty(t))
            o.addAll(t);
        return o;
    }

    /**
     * 将object变成一个集合，如果object为null或者长度为0则返回一个空集合
     *
     * @param object 待转换对象
     * @return 如果object为null或者长度为0则返回一个空集合
     */
    public static <T> Set<T> toSet(T... object) {
        // No arguments or null gives the immutable empty set. Duplicates collapse.
        if (ArrayUtils.isEmpty(object))
            return Collections.emptySet();
        Set<T> rt = new HashSet<T>(object.length);
        rt.addAll(Arrays.asList(object));
        return rt;
    }
}
