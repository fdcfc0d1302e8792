/* Stand-in for the Aliyun short-video SDK's encoder choice (the value the app uses). */
package com.aliyun.svideosdk.common.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
