/*
 * Holds a shadow view together with its shown flag, an optional visibility callback and a priority
 * fixed at 0.
 */
package app.shadow

import android.view.View

class ShadowController(val view: View) {
    // 阴影显示状态
    var shown = false

    // 显示状态回调
    var visibilityCallback: (() -> Boolean)? = null

    // 阴影位置
    val priority = 0

}
