/* Stand-in for the Aliyun short-video SDK's camera choice of the recorder. */
package com.aliyun.svideosdk.common.struct.recorder;

public enum CameraType {
    FRONT,
    BACK
}
