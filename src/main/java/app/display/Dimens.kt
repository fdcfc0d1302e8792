/*
 * Turns dp into pixels for the screen's density, gives the screen width, and holds the few fixed
 * sizes that several screens share (image corner radius, spacing, margins), computed once.
 */
package app.display

import android.content.res.Resources

object Dimens {
    /** Rounded corners of list thumbnails, covers and avatars. */
    val cornerRadius = dp(4)

    /** The gap between stacked header parts: 8dp, i.e. 24px at density 3. */
    val minSpacing = dp(8)

    /** Left and right page margin, kept clear at the screen edges. */
    val gutter = dp(16)

    /** Padding of the expand arrow beside the search-history words, as the words have. */
    val paddingH = dp(13)
    val paddingV = dp(6)

    /** Gap above the player's title line in full screen, added to the status bar height. */
    val topOffset = dp(10)

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(value: Number): Int = dpToPx(value.toFloat())

    @JvmStatic
    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
