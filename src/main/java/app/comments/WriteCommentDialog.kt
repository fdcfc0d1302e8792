/*
 * Bottom dialog for writing a comment or reply, with at most one attached image. The owner sets
 * the public fields before showing it: imageUrl, commentId, toUserId and replyType. setReplyTarget
 * reveals the reply-target line, and clearImage drops the chosen image. The send and delete-image
 * listeners receive the dialog itself, and submitCallback takes four strings.
 */
package app.comments

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.b_2
import app.club.ActivityClickListener
import app.display.MainHandler
import app.ui.base.ClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R

class WriteCommentDialog(context: Context) : Dialog(context, R.style.DreamDialogStyle) {
    var submitCallback: ((String, String, String, String) -> Unit)? = null
    var imageUrl = ""
    var commentId = ""
    var toUserId = ""
    /**
     * Starts as "1" until the owner changes it.
     */
    var replyType = "1"
    val replyTargetView: TextView
    val inputView: EditText
    val imageLayout: View
    val imageView: SimpleDraweeView
    val selectImageView: View

    fun clearImage() {
        // Acts only while an image is set. It then resets the url, clears the image view and hides
        // the image area together.
        if (imageUrl.isNotEmpty()) {
            imageUrl = ""
            imageView.setImageURI("")
            imageLayout.visibility = View.GONE
        }
    }

    fun setReplyTarget(name: String?, targetAreaContent: String?) {
        // The target line stays visible once shown, because nothing in this dialog hides it again.
        replyTargetView.visibility = View.VISIBLE
        // name and targetAreaContent are passed to the reply_target format unchanged, including
        // null values.
        replyTargetView.text = DreamApp.getFormattedString(R.string.reply_target, name, targetAreaContent)
    }

    init {
        setContentView(R.layout.dialog_write_comment)
        replyTargetView = findViewById(R.id.reply_content)
        inputView = findViewById(R.id.input_comment)
        imageLayout = findViewById(R.id.image_layout)
        imageView = findViewById(com.elvelix.android.R.id.image)
        selectImageView = findViewById(R.id.select_image)
        findViewById<View>(R.id.delete_image).setOnClickListener(ClickListener(10, this))
        findViewById<View>(R.id.send).setOnClickListener(ActivityClickListener(4, this))

        val window = window
        // Full width, content height and anchored to the bottom; this is skipped if there is no
        // window.
        if (window != null) {
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    override fun show() {
        super.show()
        // super.show() runs first, so b_2 is posted to the shared handler 200 ms after the dialog
        // is displayed.
        MainHandler.handler.postDelayed(b_2(11, this), 200)
    }

}
