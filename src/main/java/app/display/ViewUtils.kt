/*
 * Sets one padding, margin or size of a view in place, keeping the others. Paddings and margins
 * are in pixels unless the name says dp. A null view, or one without margin layout params for the
 * margin setters, is left alone.
 */
package app.display

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    @JvmStatic
    fun setPaddingTop(view: View?, px: Int) {
        view?.setPadding(view.paddingLeft, px, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun setPaddingBottom(view: View?, px: Int) {
        view?.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, px)
    }

    @JvmStatic
    fun setPaddingDp(view: View, left: Float, top: Float, right: Float, bottom: Float) {
        view.setPadding(Dimens.dpToPx(left), Dimens.dpToPx(top), Dimens.dpToPx(right), Dimens.dpToPx(bottom))
    }

    @JvmStatic
    fun setTopMargin(view: View?, px: Int) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = px
        view.layoutParams = params
    }

    @JvmStatic
    fun setMarginDp(view: View?, dp: Int) = setTopMargin(view, Dimens.dp(dp))

    @JvmStatic
    fun setBottomMargin(view: View?, px: Int) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = px
        view.layoutParams = params
    }

    @JvmStatic
    fun setHeight(view: View?, px: Int) {
        val params = view?.layoutParams ?: return
        params.height = px
        view.layoutParams = params
    }
}
