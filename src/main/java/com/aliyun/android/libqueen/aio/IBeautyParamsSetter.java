package com.aliyun.android.libqueen.aio;

import android.support.annotation.Keep;

@Keep
public interface IBeautyParamsSetter {

    /**
     * 设置美颜参数
     *
     * @param key   美颜key
     * @param value 美颜value
     */
    void setBeautyParams(int key, float value);

    /**
     * 开启或关闭美颜类型
     *
     * @param key    美颜key
     * @param enable true 开，false 关
     */
    void setBeautyType(int key, boolean enable);

    /**
     * 设置美型参数
     *
     * @param key   美型key
     * @param value 美型value
     */
    void setFaceShapeParams(int key, float value);

    /**
     * 设置滤镜路径
     *
     * @param filterPath 滤镜路径
     */
    void setFilterParams(String filterPath);

    /**
     * 设置贴纸路径
     *
     * @param materialPath 素材路径
     */
    void setMaterialParams(String materialPath);

    /**
     * 移除贴纸路径
     *
     * @param materialPath 素材路径
     */
    void removeMaterialParams(String materialPath);

    /**
     * 设置美妆参数
     *
     * @param key   美妆Key
     * @param value 美妆value
     */
    void setMakeupParams(int key, String value);

    /**
     * 设置美颜开启或关闭
     *
     * @param enable true 开，false 关
     */
    void setBeautyEnable(boolean enable);

}
