package media.config

import com.aliyun.svideosdk.common.struct.common.VideoQuality
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs

class MediaConfig {
    val frameRate = 50
    val codec = VideoCodecs.H264_HARDWARE // 视频编码格式，H264
    val quality = VideoQuality.HD // 视频质量
    val height: Int = 720 // 视频高度
    @JvmField var aspectRatio = 1.0f * 9 / 16 // 画面比例，默认9:16
    val startTime = -1
    val fps = 30 // 视频帧率
    val bitrate = 2000 // 视频码率
    val maxBitrate = 1200 * 1000 // 最大码率

    object Provider {
        fun getInstance(): MediaConfig {
            return instance.value
        }
    }

    companion object{
        private val instance = lazy { MediaConfig() }

        /** The one configuration (Provider.getInstance), as the recorder's helpers ask for it. */
        @JvmStatic
        fun getInstance(): MediaConfig = instance.value
    }
}
