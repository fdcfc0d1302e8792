/*
 * The recorder's answers for the recorder screen: while a part records, the time and progress; a
 * finished part is added to the parts (an empty one is dropped) and the screen is ready again; at the
 * maximum length the part ends; the made video goes to the controller's saveListener.
 */
package video

import app.video.DialogController
import com.aliyun.svideosdk.recorder.RecordCallback as SdkRecordCallback
import timeutil.TimeFormat

class RecordCallback(private val controller: DialogController) : SdkRecordCallback {

    override fun onProgress(duration: Long) {
        val holder = controller.buttonHelper?.recordButtonViewHolder ?: return
        holder.recordTimeText.text = TimeFormat.formatDuration(duration)
        val max = controller.recordState?.maxBitrate ?: 0
        holder.recordProgress.setProgress(if (max > 0) duration.toFloat() / max else 0f)
    }

    override fun onComplete(validClip: Boolean, clipDuration: Long) {
        val state = controller.recordState ?: return
        if (validClip) {
            state.parts.add(clipDuration)
        }
        state.setState(1)
    }

    override fun onMaxDuration() {
        controller.recordState?.let {
            if (it.state == 3) {
                controller.stopRecord()
            }
        }
    }

    override fun onFinish(outputPath: String) {
        val finishHelper = controller.buttonHelper?.recordFinishHelper
        finishHelper?.progressDialog?.dismiss()
        controller.recordState?.setState(1)
        controller.saveListener?.invoke(outputPath)
    }
}
