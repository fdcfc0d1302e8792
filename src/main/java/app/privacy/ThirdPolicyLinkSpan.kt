/*
 * Clickable text span that calls AppUtils.openChildProtocol on tap. It colours its text with the
 * theme colour and skips super, so no underline is drawn.
 */
package app.privacy

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.elvelix.android.DreamApp
import app.ui.AppUtils

class ThirdPolicyLinkSpan(val context: Context) : ClickableSpan() {
    public final override fun onClick(widget: View) {
        AppUtils.openChildProtocol(context);
    }

    public final override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = DreamApp.getThemeColor();
    }
}
