/*
 * Forwards every beauty-processing call to one effector that is chosen and built by reflection
 * when the wrapper is constructed. The instance initializer checks whether the first
 * implementation class name is present on this class's loader and falls back to the basic
 * implementation name otherwise. The chosen class is then created through its public no-argument
 * constructor. Every interface method, including the three init overloads, passes its arguments
 * straight to that single effector field, so an init call comes before processing and release
 * comes last.
 */
package com.aliyun.android.libqueen.aio;

import android.content.Context;

public class QueenBeautyWrapper implements QueenBeautyInterface {
    private QueenBeautyInterface effector;
    {
        effector = null;
        String className;
        if (isClassPresent("com.aliyun.android.libqueen.QueenEffectorPro4AIO")) {
            className = "com.aliyun.android.libqueen.QueenEffectorPro4AIO";
        } else {
            className = "com.aliyun.android.libqueen.aiobasic.QueenEffectorBasic4AIO";
        }

        // createEffector returns null if loading, construction or the cast throws, and effector is
        // then left null.
        effector = createEffector(className);
    }

    private QueenBeautyInterface createEffector(String className) {
        try {
            Class<?> clz = Class.forName(className);
            return (QueenBeautyInterface) clz.getConstructor().newInstance();
        } catch (Exception e) {
        }

        return null;
    }

    private boolean isClassPresent(String className) {
        try {
            // Passing false for initialize only tests that the class can be found, without running
            // its static initializers; ClassNotFoundException is the only failure mapped to false.
            Class.forName(className, false, this.getClass().getClassLoader());
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    @Override
    public void enableDebugMode() {
        effector.enableDebugMode();
    }

    @Override
    public void init(Context context) {
        // The basic effector shares a GL context only when this value is above zero, so 0L means
        // no shared context there.
        init(context, 0L);
    }

    @Override
    public int onProcessBuffer(byte[] input, int imageFormat, byte[] output, int width, int height) {
        return effector.onProcessBuffer(input, imageFormat, output, width, height);
    }

    @Override
    public int onProcessTexture(int inputTexureId, boolean isOES, float[] transform, int width, int height, int rotateDegree, int isMirror, int outFormat) {
        return effector.onProcessTexture(inputTexureId, isOES, transform, width, height, rotateDegree, isMirror, outFormat);
    }

    @Override
    public int onProcessTextureAndBuffer(int textureId, boolean isOES, float[] transform, int width, int height, int rotateDegree, int isMirror, int outFormat, byte[] input, int imageFormat) {
        return effector.onProcessTextureAndBuffer(textureId, isOES, transform, width, height, rotateDegree, isMirror, outFormat, input, imageFormat);
    }

    @Override
    public void release() {
        effector.release();
    }

    @Override
    public void setBeautyParams(IBeautyParamsHolder holder) {
        effector.setBeautyParams(holder);
    }

    @Override
    public void init(Context context, long surfaceContext) {
        effector.init(context, surfaceContext);
    }

    @Override
    public int onProcessBuffer(byte[] input, int imageFormat, byte[] output, int width, int height, int rotateDegree, int isMirror, int outFormat) {
        return effector.onProcessBuffer(input, imageFormat, output, width, height, rotateDegree, isMirror, outFormat);
    }

    @Override
    public void init(Context context, QueenConfig config) {
        effector.init(context, config);
    }
}
