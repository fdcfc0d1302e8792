/*
 * Pairs a GL texture id with a native texture object created against an engine pointer.
 * bindTexture replaces any previous binding, and release frees the native object and deletes the
 * GL texture only when this object owns the id.
 */
package com.aliyun.android.libqueen.aiobasic;

import android.opengl.GLES20;

class Texture2D {
    /** engine的native Ptr */
    protected long enginePtr;
    /** native对象Ptr */
    protected long nativeTexture;
    /** 本地的TexId */
    private int textureId;
    private boolean ownsTextureId;

    public Texture2D(long enginePtr) {
        nativeTexture = 0;
        textureId = -1;
        ownsTextureId = true;
        this.enginePtr = enginePtr;
    }

    private boolean isInitialized() {
        return nativeTexture != 0 && enginePtr != 0;
    }

    public int getTextureId() {
        return textureId;
    }

    public void release() {

        // bindTexture clears ownership, so a bound id is not deleted here and is left to whoever
        // created it.
        if (ownsTextureId) {
            if (textureId > 0) {
                int[] arr = new int[1];
                arr[0] = textureId;
                GLES20.glDeleteTextures(1, arr, 0);
                textureId = -1;
            }
        }

        if (isInitialized()) {
            nRelease(nativeTexture);
        }

        // Clearing the pointer means a repeated call finds nothing initialized and frees nothing a
        // second time.
        nativeTexture = 0;
    }

    public boolean bindTexture(int textureId, int width, int height, boolean useExternalTexture) {
        release();

        this.textureId = textureId;

        nativeTexture = nInit(enginePtr, textureId, useExternalTexture);
        ownsTextureId = false;
        nSetSize(nativeTexture, width, height);

        // Success is judged only by the native object; the id and size are set either way.
        return nativeTexture != 0;
    }

    private native long nInit(long enginePtr, int textureId, boolean useExternalTexture);
    private native void nRelease(long nativePtr);
    private native void nSetSize(long nativeTexture, int width, int height);
}
