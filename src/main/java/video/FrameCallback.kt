/* The recorder's camera frames: the first frame's size is logged, the frames are not used otherwise. */
package video

import android.hardware.Camera
import android.util.Log
import com.aliyun.svideosdk.common.callback.recorder.OnFrameCallBack

class FrameCallback : OnFrameCallBack {
    private var logged = false

    override fun onFrameBack(data: ByteArray?, width: Int, height: Int, info: Camera.CameraInfo?) {
        if (!logged) {
            logged = true
            Log.d("RecorderFrame", "first frame ${width}x$height")
        }
    }
}
