/*
 * Collects a comment, with an optional image and reply target, in a dialog stretched across the
 * bottom of the screen. The constructor inflates the layout, caches its views and wires the
 * delete-image and send buttons. clearImage and showReplyTarget then update those views, and
 * show() raises the keyboard on the input. The public fields hold the draft state (image URL,
 * reply name and content, comment type) and the onSubmit handler, which outside code reads and
 * assigns.
 */
package app.comment

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.display.MainHandler
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R

class WriteCommentDialog(context: Context) : Dialog(context, R.style.DreamDialogStyle) {

    @JvmField
    var imageUrl = ""
    @JvmField
    var replyName = ""
    @JvmField
    var replyContent = ""
    @JvmField
    var commentType = "1"
    @JvmField
    var onSubmit: ((content: String, images: String, replyName: String, commentType: String) -> Unit)? = null
    @JvmField
    val replyTargetView: TextView
    @JvmField
    val commentInput: EditText
    val imageLayout: View
    val imagePreview: SimpleDraweeView
    val selectImageLayout: View

    init {
        setContentView(R.layout.dialog_write_comment)
        replyTargetView = findViewById(R.id.reply_content)
        commentInput = findViewById(R.id.input_comment)
        imageLayout = findViewById(R.id.image_layout)
        imagePreview = findViewById(R.id.image)
        selectImageLayout = findViewById(R.id.select_image)
        findViewById<View>(R.id.delete_image).setOnClickListener { clearImage() }
        findViewById<View>(R.id.send).setOnClickListener(app.ui.actions.ActionClickListener(15, this))
        // Full width, content height and bottom gravity turn the dialog into a strip along the
        // lower edge of the screen. The window may be null, and then the sizing is skipped.
        val dialogWindow = window
        if (dialogWindow != null) {
            val params = dialogWindow.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            dialogWindow.attributes = params
        }
    }

    fun clearImage() {
        // Does nothing when no image is set. Otherwise it drops the URL, swaps the preview to an
        // empty URI and hides the image row.
        if (imageUrl.isNotEmpty()) {
            imageUrl = ""
            imagePreview.setImageURI(Uri.parse(""))
            imageLayout.visibility = View.GONE
        }
    }

    fun showReplyTarget(name: String, content: String) {
        replyTargetView.visibility = View.VISIBLE
        val content = DreamApp.getFormattedString(R.string.reply_target, name, content)
        replyTargetView.text = content
    }

    override fun show() {
        super.show()
        MainHandler.handler.postDelayed({ app.util.ToastUtils.showKeyboard(commentInput) }, 200)
    }

    companion object {

        const val DEFAULT_CODE = 0
    }
}
