/*
 * Builds the dialog shown when the privacy policy changes. The localized update notice gets one
 * clickable range, found by searching for the policy2 key, and that range opens the privacy
 * policy. Exit and agree both get the same PrivacyUpdateAgreeCallback through different listener
 * classes. The dialog is 78% of screen width and ignores back presses and outside taps.
 */
package app.privacy

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.club.MultiActionClickListener
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import app.display.Dimens
import app.update.DialogClickListener

class PrivacyPolicyUpdateDialog(context: Context, callback: PrivacyUpdateAgreeCallback) :
    Dialog(context, R.style.DreamDialogStyle) {
    init {
        // This must run before the findViewById calls, because those look up views inside this
        // layout.
        setContentView(R.layout.dialog_privacy_policy_update)
        findViewById<TextView>(R.id.content).apply {
            movementMethod = LinkMovementMethod.getInstance()
            val content = DreamApp.getLocalizedString(R.string.privacy_policy_update_info)
            val key = DreamApp.getLocalizedString(R.string.policy2)
            // policy2 must appear word for word in the notice. Otherwise start is -1 and setSpan
            // rejects the range. Only the first match is linked.
            val start = content.indexOf(key)
            val spannable: Spannable = SpannableString(content)
            spannable.setSpan(
                UpdatePolicySpan(context),
                start,
                start + key.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setText(spannable)
        }
        findViewById<View>(R.id.exit).setOnClickListener(
            DialogClickListener(
                this,
                2,
                callback
            )
        )
        findViewById<View>(R.id.agree).setOnClickListener(
            MultiActionClickListener(
                this,
                5, callback
            )
        )
        window?.apply {
            val params = attributes
            // For example, a 720-pixel-wide screen gives 561.6, which is cut to 561.
            params.width = (Dimens.screenWidth() * 0.78f).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
        }
        // With both set to false, the answer can only come through the exit or agree button.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
