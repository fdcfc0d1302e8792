/*
 * Stand-in for the Aliyun short-video SDK's VOD upload interface (AliyunIVodCompose) and its
 * upload callback. The implementation is editor.impl.AliyunVodCompose.
 */
package com.aliyun.svideosdk.editor;

import android.content.Context;

public interface AliyunIVodCompose {

    /** Upload events, called on the upload's background thread. */
    interface AliyunIVodUploadCallBack {
        void onUploadSucceed();

        void onUploadFailed(String code, String message);

        void onUploadProgress(long uploadedSize, long totalSize);

        void onUploadRetry(String code, String message);

        void onUploadRetryResume();

        void onUploadTokenExpired();
    }

    int init(Context context);

    int uploadVideoWithVod(String path, String uploadAddress, String uploadAuth, AliyunIVodUploadCallBack callback);

    int uploadImageWithVod(String path, String uploadAddress, String uploadAuth, AliyunIVodUploadCallBack callback);

    void refreshWithUploadAuth(String uploadAuth);

    int pauseUpload();

    int resumeUpload();

    void release();
}
