/*
 * Draws chosen digits of a phone number as bitmaps. For country code 86 the field is capped at 11
 * characters, and the characters at the 3rd and 7th places get an ImageSpan built from bitmaps,
 * indexed by the digit's value. After each edit the old spans are removed and new ones set.
 * Deleting the last character, or appending one that lands on no span place, skips that pass.
 */
package app.display

import android.graphics.Bitmap
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import app.store.AliCloudSession

class ImageSpanTextWatcher(
    private val editText: EditText,
    private val bitmaps: MutableList<Bitmap>
) : TextWatcher {

    private val spans = ArrayList<BitmapImageSpan>()

    // 要替换图片的字符位置索引
    private val positions = ArrayList<Int>()
    private var skipNext = false
    private var currentEditable: Editable? = null

    init {
        updateFilters()
    }

    private fun insertSpans(editable: Editable) {
        // 遍历并插入ImageSpan
        val textLength = editable.length
        positions.forEach {
            // positions are 1-based, so place 3 is index 2.
            val offset = -1
            val position = it + offset
            if (position < textLength) {
                val index = editable.toString().substring(position, position + 1)
                try {
                    // The digit indexes the list, e.g. '5' uses bitmaps[5]. A non-digit, or a
                    // digit past the end of the list, throws, is caught, and leaves that character
                    // plain.
                    val span = BitmapImageSpan(editText.context, bitmaps[index.toInt()])
                    editable.setSpan(
                        span,
                        position,
                        position + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spans.add(span)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        currentEditable = editable
        if (editable == null) return
        if (positions.isNotEmpty()) {
            // 检查是否应该跳过处理
            if (skipNext) {
                skipNext = false
                return
            }

            removeSpans(editable)
            insertSpans(editable)
        }
    }

    fun updateFilters() {
        positions.clear()
        // All filters are cleared first, so other countries get no length cap and any filter set
        // elsewhere is lost.
        editText.filters = arrayOf()
        if (AliCloudSession.getCountryCode() == "86") {
            positions.add(3)
            positions.add(7)
            editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        charSequence ?: return
        if (positions.isEmpty()) return
        val length = charSequence.length
        if (i1 == 1 && i2 == 0 && i == length - 1) {
            skipNext = true
            return
        }
    }

    private fun removeSpans(editable: Editable) {
        // 先移除旧的ImageSpan
        spans.forEach {
            editable.removeSpan(it)
        }
        spans.clear()
    }


    /**
     * This is the list passed to the constructor, so the caller's list is emptied too.
     */
    fun recycleBitmaps() {
        bitmaps.forEach { it.recycle() }
        bitmaps.clear()
    }

    fun refresh() {
        updateFilters()
        // currentEditable is set only in afterTextChanged, so before any edit this only updates
        // the filters.
        val editable = currentEditable ?: return
        removeSpans(editable)
        if(positions.isNotEmpty())insertSpans(editable)
    }

    override fun onTextChanged(charSequence: CharSequence?, charStart: Int, i1: Int, charLength: Int) {
        charSequence ?: return
        if (positions.isEmpty()) return
        val length = charSequence.length
        if (i1 == 0 && charLength == 1 && charStart == length - 1) {
            // Typing the 3rd or 7th character makes the length equal a span place, so the pass
            // runs and the new digit gets its bitmap.
            if (positions.contains(length)) return
            skipNext = true
            return
        }
    }
}
