package com.aliyun.svideosdk.common.math;

/**
 * 主要用于范围数值检查，获取的工具类
 */
public class RangeUtils {

    /**
     * 把value规范在最小值和最大值之间，算法如下：
     *
     * 如果value小于最小值，则返回最小值；
     * 如果value大于最大值，则返回最大值；
     * 否则，返回value本身。
     *
     * @param value 值，范围要求类型T必须实现Comparable接口。
     * @param min 最小值，范围要求类型T必须实现Comparable接口
     * @param max 最大值，范围要求类型T必须实现Comparable接口，
     *            最大值应该不小于最小值
     * @return 返回调整后的数值
     */
    public static <T extends Comparable<T>> T clamp(T value, T min, T max) {
        if (value.compareTo(min) < 0) {
            return min;
        }

        if (value.compareTo(max) > 0) {
            return max;
        }

        return value;
    }
}
