/*
 * Maps each capture-encoding parameter to a fixed integer code that getCode exposes. Video keys
 * occupy 0x0000 through 0x000B and audio keys 0x000C through 0x0010. The bitrate mode key sits
 * apart at 0x03E8, which is 1000.
 */
package com.aliyun.svideosdk.config;

/**
 * 采集编码参数
 */
public enum EncodeParamKey {
    /**
     * 视频编码格式
     */
    VideoCodecIdKey(0x0000),
    /**
     * 视频输出宽度
     */
    VideoWidthKey(0x0001),
    /**
     * 视频输出高度
     */
    VideoHeightKey(0x0002),
    /**
     * 视频输出格式
     */
    VideoFormatKey(0x0003),
    /**
     * 视频编码策略
     */
    VideoStrategyKey(0x0004),
    /**
     * 视频编码质量
     */
    VideoQualityKey(0x0005),
    /**
     * 视频关键帧间隔
     */
    VideoGopSizeKey(0x0006),
    /**
     * 视频编码比特率
     */
    VideoBpsKey(0x0007),
    /**
     * 视频编码帧率
     */
    VideoFpsKey(0x0008),
    /**
     * 是否硬编宽高对齐
     */
    VideoAlignKey(0x0009),
    /**
     * 视频编码旋转角度
     */
    VideoRotateKey(0x000A),
    /**
     * 视频Crf
     */
    VideoCrfKey(0x000B),
    /**
     * 音频编码格式
     */
    AudioCodecIdKey(0x000C),
    /**
     * 音频采样率
     */
    AudioSampleRateKey(0x000D),
    /**
     * 音频通道数
     */
    AudioChannelsKey(0x000E),
    /**
     * 音频输出格式
     */
    AudioFormatKey(0x000F),
    /**
     * 音频比特率
     */
    AudioBitRateKey(0x0010),

    /**
     * 编码模式
     */
    BitrateModeKey(0x03E8);

    int code;

    EncodeParamKey(int code){
        this.code = code;
    }

    /**
     * Returns the explicit code rather than ordinal(), so gaps are preserved. For example,
     * BitrateModeKey gives 1000 although its ordinal is 17.
     */
    public int getCode() {
        return code;
    }
}
