/*
 * Shows a dialog asking the user to accept an updated privacy policy. Only the policy2 title
 * inside the update text becomes clickable, through PrivacyPolicyLinkSpan. Exit dismisses and
 * passes false to PrivacyUpdateCallback, which finishes the activity; agree goes through
 * MultiActionClickListener.
 */
package app.privacy.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.display.Dimens
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import app.ui.actions.MultiActionClickListener

class PrivacyUpdateDialog(context: Context, callback: PrivacyUpdateCallback) : Dialog(context, R.style.DreamDialogStyle) {

    companion object{
        const val DEFAULT_STYLE: Int = 0
    }

    init {
        setContentView(R.layout.dialog_privacy_policy_update)

        val contentTv = findViewById<TextView>(R.id.content)
        contentTv.movementMethod = LinkMovementMethod.getInstance()
        val content = DreamApp.getLocalizedString(R.string.privacy_policy_update_info)
        val privacyPolicy = DreamApp.getLocalizedString(R.string.policy2)
        // The policy2 title must appear in the update text, since start and end come from its
        // first match.
        val start = content.indexOf(privacyPolicy)
        val end = start + privacyPolicy.length
        val span = SpannableString(content)
        span.setSpan(PrivacyPolicyLinkSpan(context), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentTv.text = span

        findViewById<View>(R.id.exit).setOnClickListener { dismiss(); callback(false) }
        findViewById<View>(R.id.agree).setOnClickListener(MultiActionClickListener(this, 7, callback))

        window?.apply {
            val params = attributes
            // Sized like PrivacyPolicyDialog: 78% of the screen width, with height wrapping the
            // content.
            params.width = (0.78f * Dimens.screenWidth()).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }

        // Neither back nor an outside touch closes it, so the user must pick exit or agree.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

}
