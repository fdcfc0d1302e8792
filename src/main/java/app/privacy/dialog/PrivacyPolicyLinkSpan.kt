/*
 * A clickable span that opens the privacy protocol via openPrivacyProtocol. It is used by
 * PrivacyUpdateDialog and paints its text in the primary color.
 */
package app.privacy.dialog

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.display.openPrivacyProtocol
import com.elvelix.android.DreamApp

class PrivacyPolicyLinkSpan(private val  context: Context): ClickableSpan(){

    override fun onClick(widget: View) {
        openPrivacyProtocol(context)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = DreamApp.getPrimaryColor()
    }
}
