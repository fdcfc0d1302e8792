package com.aliyun.android.libqueen.aiobasic;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.aliyun.android.libqueen.aio.QueenConfig;
import com.aliyun.android.libqueen.aiobasic.helper.ContextManager;

@Keep
public class QueenEngine {

    private static final String TAG = "QueenEngineAIO";
    /**
     * Library loading runs once, when the class loads; the result and any load error are kept for
     * every later construction.
     */
    private static boolean sLibraryLoaded = ScoreActionCallback.loadLibraries();
    private static Throwable sThrowable = ScoreActionCallback.loadError;
    private long mEnginePtr;
    private Context mContext;
    private Texture2D mOutTexture = null;

    public QueenEngine(Context context, QueenConfig config) throws Exception {
        init(context, config);
    }

    private void checkEngineState() {
        if (!initialized()) {
            throw new IllegalStateException("queen engine is illegal state");
        }
    }

    private void init(final Context context, final QueenConfig config) throws Exception {
        if (!isLibraryLoaded()) {
            // The load error captured at class load becomes the cause, so each failed construction
            // reports that same failure.
            throw new Exception(sThrowable);
        }
        initInner(context, config);

        // A zero pointer from nInit is treated as failure, because initialized() only tests for a
        // non-zero pointer.
        if (!initialized()) {
            throw new Exception("queen engine initialize failure");
        }
    }

    private void initInner(Context context, QueenConfig config) {
        if (isLibraryLoaded()) {
            // The application context is kept, while ContextManager receives the context that was
            // passed in.
            mContext = context.getApplicationContext();
            ContextManager.setContext(context);

            // Writes the app cache directory into the caller's own config object when no cache
            // path is given, so that object carries the path afterwards.
            if (config.cachePath == null) {
                config.cachePath = mContext.getCacheDir().getPath();
            }

            mEnginePtr = nInit(mContext, config);
        }
    }

    private boolean initialized() {
        return mEnginePtr != 0;
    }

    private static boolean isLibraryLoaded() {
        return sLibraryLoaded;
    }

    private native long nInit(Context context, QueenConfig cfg);
    private native void nRelease(long enginePtr);
    private native int nGetOutTextureId(long enginePtr);
    private native void nGetOutSize(long enginePtr, int[] outSize);
    private native int nAutoGenOutTexture(long enginePtr, boolean useOesTexture);

    private native void nSetInputFlip(long enginePtr, int flipMode);
    private native void nUpdateInputTextureId(long enginePtr, int textureId);
    private native void nUpdateOesTextureMatrix(long enginePtr, float[] textureMatrix);
    private native void nUpdateOutTexture(long enginePtr, int textureId, int w, int h, boolean isOES);

    private native void nSetInputTexture(long enginePtr, int textureId, int w, int h, boolean isOES);
    private native void nSetScreenViewport(long enginePtr, int offsetX, int offsetY, int width, int height);
    private native int nRender(long enginePtr);
    private native int nProcessBufferData(long enginePtr, byte[] input, byte[] output, int imageFormat, int w, int h,
                                          int outputFormat, int rotateDegree, int mirror, int flip);
    private native void nEnableBeautyType(long enginePtr, int type, boolean on, boolean stabilization, int filterType);
    private native void nSetBeautyParams(long enginePtr, int type, float value);
    private native void nResetAllGLState(long enginePtr);
    private native void setLogDebug(long enginePtr, boolean enable);

    public int getAutoGenOutTextureId() {
        return nGetOutTextureId(mEnginePtr);
    }

    public Texture2D autoGenOutTexture(boolean useOesTexture) {
        checkEngineState();
        int outTextureId = nAutoGenOutTexture(mEnginePtr, useOesTexture);
        // A non-positive id from native code means no texture was generated; null is returned and
        // the cached Texture2D is left as it was.
        if (outTextureId <= 0) {
            return null;
        }

        // One Texture2D is created per engine and reused; each later call rebinds the same object,
        // which first releases its previous native object.
        if (mOutTexture == null) {
            mOutTexture = new Texture2D(mEnginePtr);
        }

        int[] size = new int[2];
        nGetOutSize(mEnginePtr, size);
        // For OES output the native size is swapped, so a reported 720 by 1280 binds as 1280 wide
        // and 720 high; useExternalTexture is false in both cases.
        if (useOesTexture) {
            mOutTexture.bindTexture(outTextureId, size[1], size[0], false);
        } else {
            mOutTexture.bindTexture(outTextureId, size[0], size[1], false);
        }

        return mOutTexture;
    }

    /**
     * Synchronized, and a second call finds the pointer 0 and does nothing. The output texture was
     * created from mEnginePtr, so it is released before that pointer is freed and cleared.
     */
    public synchronized void release() {
        if (initialized()) {
            if (mOutTexture != null) {
                mOutTexture.release();
                mOutTexture = null;
            }

            nRelease(mEnginePtr);
            mEnginePtr = 0;
        }
    }

    public int render() {
        checkEngineState();

        // Both render paths reset the engine's GL state before calling nRender.
        resetAllGLState();

        return nRender(mEnginePtr);
    }

    public int renderTexture(float[] textureMatrix) {
        checkEngineState();

        resetAllGLState();

        // The matrix is pushed before rendering so this frame uses it.
        nUpdateOesTextureMatrix(mEnginePtr, textureMatrix);
        return nRender(mEnginePtr);
    }

    public int processBufferData(byte[] input, byte[] output, int imageFormat, int w, int h, int outputFormat,
                                 int rotateDegree, int mirror, int flip) {
        checkEngineState();

        return nProcessBufferData(mEnginePtr, input, output, imageFormat, w, h, outputFormat, rotateDegree, mirror, flip);
    }

    /**
     * The overloads default stabilization to false and level to 0, and all of them end in the
     * four-argument form, which performs the state check.
     */
    public void enableBeautyType(int type, boolean enable) {
        enableBeautyType(type, enable, false);
    }

    public void enableBeautyType(int type, boolean enable, int level) {
        enableBeautyType(type, enable, false, level);
    }

    public void enableBeautyType(int type, boolean enable, boolean stabilization) {
        enableBeautyType(type, enable, stabilization, 0);
    }

    public void enableBeautyType(int type, boolean enable, boolean stabilization, int level) {
        checkEngineState();

        nEnableBeautyType(mEnginePtr, type, enable, stabilization, level);
    }

    public void setBeautyParam(int keyType, float value) {
        checkEngineState();

        nSetBeautyParams(mEnginePtr, keyType, value);
    }

    public void setScreenViewport(int x, int y, int width, int height) {
        checkEngineState();

        nSetScreenViewport(mEnginePtr, x, y, width, height);
    }

    public void setInputTexture(int textureId, int width, int height, boolean isOES) {
        checkEngineState();

        Log.i("QueenEngine#", mEnginePtr + " setInputTexture [textureId: " + textureId
                + ", width: " + width
                + ", height: " + height
                + ", isOES: " + isOES
                + ", thread_id: " + Thread.currentThread().getId() + "]");
        nSetInputTexture(mEnginePtr, textureId, width, height, isOES);
    }

    public void enableDebugLog() {
        checkEngineState();

        setLogDebug(mEnginePtr, true);
    }

    public void updateOutTexture(int textureId, int w, int h, boolean isOES) {
        checkEngineState();

        nUpdateOutTexture(mEnginePtr, textureId, w, h, isOES);
    }

    public void resetAllGLState() {
        checkEngineState();

        nResetAllGLState(mEnginePtr);
    }

}
