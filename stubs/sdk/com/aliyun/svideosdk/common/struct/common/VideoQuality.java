/* Stand-in for the Aliyun short-video SDK's video quality setting (the value the app uses). */
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    HD
}
