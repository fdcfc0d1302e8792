package com.aliyun.android.libqueen.aio;

import android.content.Context;
import android.support.annotation.Keep;

/**
 * 美颜效果接口
 *
 */
@Keep
public interface QueenBeautyInterface {

    /**
     * 设置engine使用的context
     *
     * @param context
     */
    void init(Context context);

    void enableDebugMode();

    /**
     * 处理原始图片数据，返回美颜后的图像数据
     *
     * @param input        输入图像数组
     * @param imageFormat  输入图像的格式
     * @param textureId    输入纹理ID
     * @param isOES        输入纹理是否OES类型,  GL_TEXTURE_EXTERNAL_OES = 36197
     * @param transform    纹理矩阵
     * @param width        输入图像宽度
     * @param height       输入图像高度
     * @param rotateDegree 摄像头的采集角度
     * @param isMirror     摄像头镜像操作，0、关闭，1、开启
     * @param outFormat    希望输出的图像格式
     */
    int onProcessTextureAndBuffer(int textureId, boolean isOES, float[] transform,
                                  int width, int height, int rotateDegree, int isMirror,
                                  int outFormat, byte[] input, @QueenImageFormat int imageFormat);

    int onProcessBuffer(byte[] input, @QueenImageFormat int imageFormat, byte[] output, int width, int height);

    /**
     * 处理原始图片数据，返回美颜后的图像数据
     *
     * @param input        输入图像数组
     * @param imageFormat  输入图像的格式
     * @param output       输出图像数组
     * @param width        输入图像宽度
     * @param height       输入图像高度
     * @param rotateDegree 摄像头的采集角度
     * @param isMirror     摄像头镜像操作，0、关闭，1、开启
     * @param outFormat    希望输出的图像格式
     * @return 处理结果
     */
    int onProcessBuffer(byte[] input, @QueenImageFormat int imageFormat, byte[] output, int width, int height,
                        int rotateDegree, int isMirror, int outFormat);

    void init(Context context, QueenConfig config);

    /**
     * 处理原始纹理数据，返回美颜后的纹理
     *
     * @param inputTexureId 输入纹理ID
     * @param isOES         输入纹理是否OES类型
     * @param transform     纹理矩阵
     * @param width         输入纹理宽度
     * @param height        输入纹理高度
     * @param rotateDegree  摄像头的采集角度
     * @param isMirror      摄像头镜像操作，0、关闭，1、开启
     * @param outFormat     希望输出的图像格式
     * @return 处理结果纹理
     */
    int onProcessTexture(int inputTexureId, boolean isOES, float[] transform,
                         int width, int height, int rotateDegree, int isMirror,
                         int outFormat);

    /**
     * 释放所有资源
     */
    void release();

    void setBeautyParams(IBeautyParamsHolder holder);

    void init(Context context, long surfaceContext);
}
