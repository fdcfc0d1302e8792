/*
 * The "I have read and agree to ..." row of the login and register screens: a tick box (a tap flips
 * agreed, app.ui.common.ActionClickListener kind 16) and the text naming the user agreement, the
 * privacy policy and the child protection rules, each opening its page. The login and register taps
 * go on only when isChecked; otherwise the user is asked to tick the box first.
 */
package com.elvelix.android.ui.login

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.display.Dimens
import app.privacy.dialog.ChildProtocolSpan
import app.privacy.dialog.PrivacyPolicySpan
import app.privacy.dialog.UserAgreementSpan
import app.ui.common.ActionClickListener
import app.util.ToastUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R

class AgreeProtocolLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    @JvmField
    var agreed = false

    lateinit var iconView: ImageView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        iconView = ImageView(context)
        iconView.setImageResource(R.drawable.icon_square_no_select)
        iconView.setPadding(0, 0, Dimens.dpToPx(6f), 0)
        iconView.setOnClickListener(ActionClickListener(16, this))
        addView(iconView)

        val content = DreamApp.getLocalizedString(R.string.agree_protocol)
        val text = SpannableString(content)
        arrayOf(R.string.policy1 to UserAgreementSpan(context), R.string.policy2 to PrivacyPolicySpan(context),
            R.string.policy3 to ChildProtocolSpan(context)).forEach { (key, span) ->
            val name = DreamApp.getLocalizedString(key)
            val start = content.indexOf(name)
            text.setSpan(span, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val textView = TextView(context)
        textView.textSize = 12f
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = text
        addView(textView)
    }

    fun isChecked(): Boolean {
        if (!agreed) {
            ToastUtils.showToast(R.string.agree_protocol_first)
        }
        return agreed
    }
}
