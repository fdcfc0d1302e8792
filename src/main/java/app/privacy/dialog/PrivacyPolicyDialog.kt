/*
 * Builds a consent dialog whose text carries three clickable spans: user agreement, privacy policy
 * and child protocol, each located by searching for its title string. Exit dismisses the dialog
 * and passes false to the callback. Agree is routed through MultiActionClickListener with the same
 * callback. The dialog cannot be cancelled, so it closes through one of these buttons.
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

class PrivacyPolicyDialog(context: Context, callback: ScoreActionCallback) : Dialog(context, R.style.DreamDialogStyle) {

    companion object {
        const val DEFAULT_STYLE: Int = 0
    }

    init {
        val content = DreamApp.getLocalizedString(R.string.privacy_policy_content)
        val str = SpannableString(content)
        val policy1 = DreamApp.getLocalizedString(R.string.policy1)
        // Each title must occur in content. The span is the first match, end exclusive; for
        // example, a 4-character title at index 10 covers 10 to 14.
        val policy1Index = content.indexOf(policy1)
        val policy1EndIndex = policy1Index + policy1.length
        str.setSpan(UserAgreementSpan(context), policy1Index, policy1EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val policy2 = DreamApp.getLocalizedString(R.string.policy2)
        val policy2Index = content.indexOf(policy2)
        val policy2EndIndex = policy2Index + policy2.length
        str.setSpan(PrivacyPolicySpan(context), policy2Index, policy2EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val policy3 = DreamApp.getLocalizedString(R.string.policy3)
        val policy3Index = content.indexOf(policy3)
        val policy3EndIndex = policy3Index + policy3.length
        str.setSpan(ChildProtocolSpan(context), policy3Index, policy3EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        setContentView(R.layout.dialog_privacy_policy)

        val contentTv = findViewById<TextView>(R.id.content)
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan
        // onClick handlers.
        contentTv.movementMethod = LinkMovementMethod.getInstance()
        contentTv.text = str
        // With ScoreActionCallback, false finishes the hosting activity.
        findViewById<View>(R.id.exit).setOnClickListener { dismiss(); callback(false) }
        findViewById<View>(R.id.agree).setOnClickListener(MultiActionClickListener(this, 6, callback))

        window?.apply {
            val params = attributes
            // Width is 78% of screen width, truncated: 1080 px gives 842.
            params.width = (0.78f * Dimens.screenWidth()).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }

        // Blocks back and outside touches, so the dialog closes only through its buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

}
