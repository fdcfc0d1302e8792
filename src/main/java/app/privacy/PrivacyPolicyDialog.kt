/*
 * Builds the first-run consent dialog. Three ranges in the localized policy text become clickable,
 * each found by searching for a localized key. Exit and agree both get the same
 * PrivacyAgreeCallback through different listener classes. The dialog ignores back presses and
 * outside taps.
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

class PrivacyPolicyDialog(context: Context, callback: PrivacyAgreeCallback) : Dialog(context, R.style.DreamDialogStyle) {
    init {
        val contentStr = DreamApp.getLocalizedString(R.string.privacy_policy_content);
        val spannable: Spannable = SpannableString(contentStr)

        var key = DreamApp.getLocalizedString(R.string.policy1);
        // Each key must appear word for word in the content string. Otherwise indexOf returns -1
        // and setSpan rejects the negative start. Only the first match is linked.
        var start = contentStr.indexOf(key)
        spannable.setSpan(UserAgreementSpan(context), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        key = DreamApp.getLocalizedString(R.string.policy2);
        start = contentStr.indexOf(key)
        spannable.setSpan(PrivacyPolicySpan(context), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        key = DreamApp.getLocalizedString(R.string.policy3);
        start = contentStr.indexOf(key)
        spannable.setSpan(ThirdPolicyLinkSpan(context), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The layout has to be set before the findViewById calls below, because they search this
        // content view.
        setContentView(R.layout.dialog_privacy_policy);

        findViewById<TextView>(R.id.content).apply {
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance();
            text = spannable;
        }
        findViewById<View>(R.id.exit).setOnClickListener(DialogClickListener(this, 1, callback));
        findViewById<View>(R.id.agree).setOnClickListener(MultiActionClickListener(this, 4, callback));
        window?.apply {
            val params = attributes
            // For example, a 1080-pixel-wide screen gives 842.4, which is cut to 842.
            params.width = (Dimens.screenWidth() * 0.78f).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
