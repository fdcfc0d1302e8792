/*
 * Stand-in for the Aliyun short-video SDK's compose factory. It returns the implementation type,
 * as the app hands the result on where an AliyunVodCompose is expected.
 */
package com.aliyun.svideosdk.editor.impl;

public final class AliyunComposeFactory {
    private AliyunComposeFactory() {
    }

    public static AliyunVodCompose createAliyunVodCompose() {
        return new AliyunVodCompose();
    }
}
