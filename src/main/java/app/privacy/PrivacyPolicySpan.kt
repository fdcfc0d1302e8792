/*
 * Clickable text span that opens the privacy policy through AppUtils on tap. It draws in the theme
 * colour and skips super, so the text gets no underline.
 */
package app.privacy

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.elvelix.android.DreamApp
import app.ui.AppUtils

class PrivacyPolicySpan(val context: Context) : ClickableSpan() {
    public final override fun onClick(widget: View) {
        AppUtils.openPrivacyPolicy(context);
    }

    public final override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = DreamApp.getThemeColor();
    }
}
