/*
 * Draws a small drawable (the "bound" badge) in place of the last character of a name, centred on
 * the text line.
 */
package app.display

import android.content.Context
import android.text.style.ImageSpan

class BindIconSpan(context: Context, drawableRes: Int) : ImageSpan(context, drawableRes, ALIGN_CENTER)
