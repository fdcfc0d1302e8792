/*
 * The recorder screen's buttons: record (with its time and progress), countdown, delete last part,
 * finish (make the video) and the aspect ratio. updateUi shows each one as the record state and the
 * recorded parts allow: while recording only the record button; when ready, delete and finish once a
 * part exists; the ratio only before the first part.
 */
package app.video

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.recorder.VideoRecorderActivity
import com.elvelix.android.ali_video.ui.recorder.views.AUICountDownView
import recordcore.RecordController
import recorder.ui.AspectRatioViewHolder
import recorder.ui.CountdownViewHolder
import recorder.ui.DeleteButtonHelper
import recorder.ui.RecordButtonViewHolder
import recorder.ui.RecordFinishHelper
import timeutil.TimeFormat

class ButtonHelper(activity: VideoRecorderActivity) : RecordController {
    /** Which shooting mode is on; 1 is video, the only mode this screen records. */
    class ModeHelper {
        var recordState: RecordState? = null
        var mode = 1
    }

    var recorder: DialogController? = null
    var recordState: RecordState? = null

    val recordFinishHelper = RecordFinishHelper(activity.findViewById<TextView>(R.id.ugsv_recorder_finish))
    val countdownViewHolder = CountdownViewHolder(
        activity.findViewById<ImageView>(R.id.ugsv_recorder_countdown),
        activity.findViewById<AUICountDownView>(R.id.ugsv_recorder_countdown_view)
    )
    val recordButtonViewHolder = RecordButtonViewHolder(activity.findViewById<View>(R.id.activity_layout))
    val aspectRatioViewHolder = AspectRatioViewHolder(activity.findViewById<View>(R.id.activity_layout))
    val deleteButtonHelper = DeleteButtonHelper(this, activity.findViewById<TextView>(R.id.ugsv_recorder_delete))
    val modeHelper = ModeHelper()

    fun setMode(mode: Int) {
        modeHelper.mode = mode
        updateUi(false)
    }

    /** Back to ready with no part selected (after the parts were deleted or the video was made). */
    fun resetButtons(partsCleared: Boolean) {
        recordState?.lastPartSelected = false
        recordState?.state = 1
        updateUi(partsCleared)
    }

    override fun updateUi(partsChanged: Boolean) {
        val state = recordState ?: return
        val ready = state.state == 1
        val hasParts = state.parts.isNotEmpty()
        state.ratioLocked = hasParts
        recordButtonViewHolder.recording = state.state == 3
        recordButtonViewHolder.recordIcon.isSelected = state.state == 3
        recordButtonViewHolder.recordTimeText.text = TimeFormat.formatDuration(state.recordedDuration())
        val max = state.maxBitrate
        recordButtonViewHolder.recordProgress.setProgress(if (max > 0) state.recordedDuration().toFloat() / max else 0f)
        deleteButtonHelper.deleteButton.visibility = if (ready && hasParts) View.VISIBLE else View.INVISIBLE
        deleteButtonHelper.deleteButton.isSelected = state.lastPartSelected
        recordFinishHelper.recordButton.visibility = if (ready && hasParts) View.VISIBLE else View.INVISIBLE
        countdownViewHolder.clickView.visibility = if (ready) View.VISIBLE else View.INVISIBLE
        if (aspectRatioViewHolder.recordState != null) {
            aspectRatioViewHolder.updateAspectRatioIcon()
        }
    }
}
