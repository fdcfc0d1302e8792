/*
 * Drives a QueenEngine for both the texture and the buffer paths of the beauty interface. An init
 * overload creates the engine; if that throws, the engine stays null, and processing then returns
 * the input texture or -1. Before each frame, any registered params holder writes its settings
 * into the engine. The texture path then reconfigures the input and output textures only when the
 * input id or size changes, renders, and returns the output texture id. Both process paths save
 * the framebuffer bound by the caller and rebind it afterward, whatever the result.
 */
package com.aliyun.android.libqueen.aiobasic;

import android.content.Context;
import android.opengl.GLES20;
import android.support.annotation.Keep;

import com.aliyun.android.libqueen.aio.IBeautyParamsHolder;
import com.aliyun.android.libqueen.aio.QueenBeautyInterface;
import com.aliyun.android.libqueen.aio.QueenConfig;
import com.aliyun.android.libqueen.aio.QueenImageFormat;

import java.nio.IntBuffer;

/**
 * 基础版美颜特效
 */
@Keep
public class QueenEffectorBasic4AIO implements QueenBeautyInterface {

    private QueenEngine mQueenEngine;
    private Texture2D mOutTexture2D;
    private int mLastInputTextureId;
    private int mLastInputW;
    private int mLastInputH;
    private IBeautyParamsHolder mIParamsHolder;

    /**
     * Used as the texture matrix when an OES input arrives without one, so OES frames always go
     * through renderTexture.
     */
    private final float[] IDENTITY_MATRIX = new float[] {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
    };

    private int getQueenFormat(@QueenImageFormat int imageFormat) {
        // 0、1、2、4 原样映射，其他格式按 1 处理
        switch (imageFormat) {
            case 0: {
                imageFormat = 0;
                break;
            }
            case 1: {
                imageFormat = 1;
                break;
            }
            case 4: {
                imageFormat = 4;
                break;
            }
            case 2: {
                imageFormat = 2;
                break;
            }
            default: {
                imageFormat = 1;
                break;
            }
        }

        return imageFormat;
    }

    private int processTexture(int inputTexureId, boolean isOes, float[] transform, int w, int h, int rotateDegree, int isMirror, int outFormat) {
        if (mQueenEngine == null) {
            // With no engine, the input texture id is returned as the result.
            return inputTexureId;
        }

        if (mIParamsHolder != null) {
            mIParamsHolder.onWriteParamsToBeauty(mQueenEngine);
        }

        updateInputTextureIfNeed(inputTexureId, w, h, isOes);

        // A null matrix on a non-OES texture keeps transform null, which selects the plain
        // render() below instead of renderTexture.
        if (transform == null) {
            if (isOes) {
                transform = IDENTITY_MATRIX;
            }
        }

        int rtn;
        if (transform != null) {
            rtn = mQueenEngine.renderTexture(transform);
        } else {
            rtn = mQueenEngine.render();
        }

        // 0 means success; any other result returns the input texture id so the caller still has a
        // frame to show.
        if (rtn == 0) {
            return mOutTexture2D.getTextureId();
        }

        return inputTexureId;
    }

    private void updateInputTextureIfNeed(int textureId, int w, int h, boolean isOes) {
        // OES inputs have width and height swapped before they reach the engine: a 1280x720 OES
        // frame is configured as 720 wide and 1280 high. The cache fields store these swapped
        // values, so the comparison below matches on the next frame.
        int queenW = isOes ? h : w;
        int queenH = isOes ? w : h;
        if (mLastInputTextureId == textureId &&
                mLastInputW == queenW &&
                mLastInputH == queenH) {
            return;

        } else {
            // autoGenOutTexture returns the engine's cached Texture2D and rebinds it, so the
            // reference stored here afterwards is that same object.
            if (mOutTexture2D != null) {
                mOutTexture2D.release();
                mOutTexture2D = null;
            }

            // The input texture is set first; then an output texture is generated, registered as
            // the engine's output at the same size, and the viewport is sized to match.
            mQueenEngine.setInputTexture(textureId, queenW, queenH, isOes);
            mOutTexture2D = mQueenEngine.autoGenOutTexture(true);
            mQueenEngine.updateOutTexture(mOutTexture2D.getTextureId(), queenW, queenH, true);
            mQueenEngine.setScreenViewport(0, 0, queenW, queenH);
            // Recorded only after reconfiguring, so a repeat of the same id and size skips all of
            // this.
            mLastInputTextureId = textureId;
            mLastInputW = queenW;
            mLastInputH = queenH;
        }
    }

    @Override
    public void enableDebugMode() {
        if (mQueenEngine != null) {
            mQueenEngine.enableDebugLog();
        }
    }

    @Override
    public void init(Context context) {
        init(context, (long) 0);
    }

    @Override
    public int onProcessBuffer(byte[] input, int imageFormat, byte[] output, int width, int height) {
        return onProcessBuffer(input, imageFormat, output, width, height, 0, 0, 0);
    }

    @Override
    public int onProcessTexture(int inputTexureId, boolean isOES, float[] transform, int width, int height, int rotateDegree, int isMirror, int outFormat) {
        int[] prevFrame = new int[1];
        // The engine may bind its own framebuffer while rendering; the caller's binding is read
        // here and restored after processing.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, IntBuffer.wrap(prevFrame));

        int ret = processTexture(inputTexureId, isOES, transform, width, height, rotateDegree, isMirror, outFormat);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, prevFrame[0]);
        return ret;
    }

    @Override
    public int onProcessTextureAndBuffer(int textureId, boolean isOES, float[] transform, int width, int height, int rotateDegree, int isMirror, int outFormat, byte[] input, int imageFormat) {
        return onProcessTexture(textureId, isOES, transform, width, height, rotateDegree, isMirror, outFormat);
    }

    @Override
    public void release() {
        // The engine also releases its cached output texture, which is the same object as
        // mOutTexture2D, so the second release below finds no native object left and does nothing.
        if (mQueenEngine != null) {
            mQueenEngine.release();
            mQueenEngine = null;
        }
        if (mOutTexture2D != null) {
            mOutTexture2D.release();
            mOutTexture2D = null;
        }
    }

    @Override
    public void setBeautyParams(IBeautyParamsHolder holder) {
        // The holder is asked to write its params on every processed frame, so changes apply from
        // the next frame; null stops those writes.
        mIParamsHolder = holder;
    }

    @Override
    public void init(Context context, long surfaceContext) {
        try {
            QueenConfig config = new QueenConfig();
            // Only a positive handle is treated as a GL context to share; 0 or a negative value
            // keeps the config defaults of no shared context.
            if (surfaceContext > 0) {
                config.shareGlContext = surfaceContext;
                config.withContext = true;
            }
            // A failed library load or native init throws here; the exception is only printed, and
            // mQueenEngine is not assigned.
            mQueenEngine = new QueenEngine(context, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onProcessBuffer(byte[] input, int imageFormat, byte[] output, int width, int height, int rotateDegree, int isMirror, int outFormat) {
        if (mQueenEngine == null) {
            // -1 reports that there is no engine, without touching GL state.
            return -1;
        }
        int[] prevFrame = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, IntBuffer.wrap(prevFrame));

        if (mIParamsHolder != null) {
            mIParamsHolder.onWriteParamsToBeauty(mQueenEngine);
        }
        // The input format is normalized first; the final 0 is the flip argument.
        int ret = mQueenEngine.processBufferData(input, output, getQueenFormat(imageFormat), width, height, outFormat,
                rotateDegree, isMirror, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, prevFrame[0]);
        return ret;
    }

    @Override
    public void init(Context context, QueenConfig config) {
        try {
            mQueenEngine = new QueenEngine(context, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
