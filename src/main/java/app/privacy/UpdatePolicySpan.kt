/*
 * Span for the update dialog that opens the privacy policy through AppUtils when tapped. It draws
 * in the theme colour without calling super, so there is no underline.
 */
package app.privacy

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.elvelix.android.DreamApp
import app.ui.AppUtils

class UpdatePolicySpan(val context: Context) : ClickableSpan() {
    public final override fun onClick(widget: View) {
        AppUtils.openPrivacyPolicy(context)
    }

    public final override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = DreamApp.getThemeColor();
    }
}
