/*
 * Clickable text span that opens the user agreement through AppUtils on tap. It draws its text in
 * the theme colour and never calls super, so no underline is added.
 */
package app.privacy

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.elvelix.android.DreamApp
import app.ui.AppUtils

class UserAgreementSpan(val context: Context) : ClickableSpan() {
    public final override fun onClick(view: View){
        AppUtils.openUserAgreement(context);
    }

    public final override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = DreamApp.getThemeColor();
    }
}
