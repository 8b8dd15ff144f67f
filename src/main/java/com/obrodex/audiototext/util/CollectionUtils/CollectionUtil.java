package com.obrodex.audiototext.util.CollectionUtils;

import java.util.List;

/**
 * @Description: 数据工具类
 */
public class CollectionUtil {

    /**
     * 获取集合大小
     *
     * @param list list
     * @return size
     * @param <V> extend from object
     */
    public static <V> int size(List<V> list) {
        // A null list counts as size 0.
        return list == null ? 0 : list.size();
    }

    /**
     * 判断集合是否为空
     *
     * @param list list
     * @return isEmpty
     */
    public static <V> boolean isEmpty(List<V> list) {
        // Null and empty lists are treated alike.
        return list == null || list.size() == 0;
    }
}
