/*
 * Stand-in for the Aliyun short-video SDK's clip manager: the parts recorded so far and the
 * duration limits (milliseconds).
 */
package com.aliyun.svideosdk.recorder;

public interface AliyunIClipManager {
    void setMaxDuration(int maxDuration);

    void setMinDuration(int minDuration);

    int getDuration();

    int getPartCount();

    void deleteLastPart();

    void deleteAllPart();
}
