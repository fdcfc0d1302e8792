/*
 * Builds a dialog with the user's publishing summary. It inflates the layout, attaches
 * FollowClickListener or CountClickListener with index 0, 1 or 2 to six rows, sets the window
 * width to 270 dp, and requests the summary at once. A swipe refresh repeats that request, and
 * PublishInfoCallback writes the answer back through the public refreshLayout and waitPublishCount
 * fields.
 */
package app.fencing.content

import android.content.Context
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvelix.android.R
import app.api.ApiConfig
import app.display.Dimens

class PublishInfoDialog(context: Context) : Dialog(context, R.style.DreamDialogStyle_LeftAnimal) {

    val waitPublishCount: TextView
    val refreshLayout: SwipeRefreshLayout

    init {
        setContentView(R.layout.dialog_publish_info)
        refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener { ApiConfig.dispatcher.getMyCircleData().enqueue(PublishInfoCallback(this)) }
        findViewById<View>(R.id.follow_layout).setOnClickListener(FollowClickListener(context, this, 0))
        findViewById<View>(R.id.fans_layout).setOnClickListener(CountClickListener(context, this, 0))
        findViewById<View>(R.id.collection_layout).setOnClickListener(FollowClickListener(context, this, 1))
        findViewById<View>(R.id.publish_layout).setOnClickListener(CountClickListener(context, this, 1))
        findViewById<View>(R.id.wait_publish_layout).setOnClickListener(FollowClickListener(context, this, 2))
        findViewById<View>(R.id.msg_layout).setOnClickListener(CountClickListener(context, this, 2))
        // Both public view fields are assigned before the request below is enqueued, since the
        // callback writes to them.
        waitPublishCount = findViewById<TextView>(R.id.wait_publish_count)
        val window = getWindow()
        if (window != null) {
            val layoutParams = window.getAttributes()
            if (layoutParams != null) {
                layoutParams.width = Dimens.dp(270.0f)
                layoutParams.height = -1
                layoutParams.gravity = 8388611
                if (window != null) {
                    window.setAttributes(layoutParams)
                }
            }
        }
        // Initial load; each swipe refresh sends the same request again.
        ApiConfig.dispatcher.getMyCircleData().enqueue(PublishInfoCallback(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
