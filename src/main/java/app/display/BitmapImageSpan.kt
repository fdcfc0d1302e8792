/*
 * An ImageSpan that draws one character of a text field as a prepared bitmap (ImageSpanTextWatcher's
 * grouped phone digits), sitting on the text's baseline.
 */
package app.display

import android.content.Context
import android.graphics.Bitmap
import android.text.style.ImageSpan

class BitmapImageSpan(context: Context, bitmap: Bitmap) : ImageSpan(context, bitmap, ALIGN_BASELINE)
