/*
 * A plain view whose shadowShown flag, settable only within this module, records whether it is
 * showing.
 */
package com.elvelix.android.widget.right_float_page

import android.content.Context
import android.util.AttributeSet
import android.view.View

class BottomShadowView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    var shadowShown = false
        internal set
}
