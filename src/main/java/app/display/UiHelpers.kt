/*
 * Top-level helpers that most screens share: item clicks in lists, list setup, starting screens
 * with the fixed string_param/bool_param/int_param extras, styled text, dates and the keyboard.
 * Where callers use a helper both as an extension and as a plain call, both forms are here; the
 * plain one forwards to the extension. The code-to-text labels are in UiLabels.kt and the forms of
 * app.ui.AppUtils statics in UiAppUtils.kt, since those need DreamApp and AppUtils.
 */
@file:JvmName("UiHelpersKt")

package app.display

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Shared by every startActivityDebounced call in the process; it starts at 0, so the first
 * non-fresh launch always passes.
 */
var lastLaunchTime = 0L
const val DEBOUNCE_MS = 1500L
/**
 * When true, addLaunchFlags adds FLAG_ACTIVITY_CLEAR_TOP; it is false unless something sets it.
 */
@JvmField
var useSingleTop = false
/**
 * When true, which is the default, addLaunchFlags adds FLAG_ACTIVITY_SINGLE_TOP.
 */
@JvmField
var clearHistoryFlag = true

fun startActivityDebounced(context: ContextWrapper, fresh: Boolean, clazz: Class<*>) {
    // 防抖：fresh 模式直接放行，否则用时间戳避免重复启动
    if (!fresh) {
        val t = System.currentTimeMillis()
        // A blocked call also moves the window, so steady taps keep blocking: a launch at 0 ms
        // blocks taps at 1000 and 2000 ms, and only a tap at 3600 ms (1600 after the last)
        // launches.
        if (t - lastLaunchTime < DEBOUNCE_MS) {
            // 被防抖拦截，更新时间窗口后直接返回
            lastLaunchTime = t
            return
        }
        lastLaunchTime = t
    }
    val intent = Intent(context, clazz)
    // NEW_TASK with CLEAR_TASK clears the existing task, so the started screen becomes the only
    // one in it; addLaunchFlags is not applied here.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    context.startActivity(intent)
}

/**
 * On a click, the holder's adapter position less [position] (the rows above the list) picks the
 * item that [listener] gets.
 */
fun <VH : RecyclerView.ViewHolder, T> setItemClick(position: Int, view: View, holder: VH, list: List<T>, listener: (Int, T) -> Unit) {
    view.setOnClickListener {
        // absoluteAdapterPosition is -1 for an unbound holder, which goes negative here and is
        // dropped. With one header row (position 1), adapter position 3 gives item 2.
        val realPosition = holder.absoluteAdapterPosition - position
        if (realPosition >= 0 && realPosition < list.size) {
            listener(realPosition, list[realPosition])
        }
    }
}

/**
 * The extension form with no rows above the list, so the adapter position is the item index.
 */
fun <T> View.setItemClick(holder: RecyclerView.ViewHolder, list: List<T>, listener: (Int, T) -> Unit) =
    setItemClick(0, this, holder, list, listener)

/**
 * For rows that hold three items: [column] is the item's place in the row.
 */
fun <T> setItemClickList(column: Int, itemView: View, holder: RecyclerView.ViewHolder, list: List<T>, listener: (Int, T) -> Unit) {
    itemView.setOnClickListener {
        // Row position times columns per row plus the column
        val index = holder.absoluteAdapterPosition * 3 + column
        if (index >= 0 && index < list.size) {
            listener(index, list[index])
        }
    }
}

/**
 * Applied by both parameter launchers below; with the default settings only SINGLE_TOP is added.
 */
fun addLaunchFlags(intent: Intent) {
    if (useSingleTop) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    if (clearHistoryFlag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}

fun <T> setItemLongClick(holder: RecyclerView.ViewHolder, itemView: View, list: List<T>, listener: (Int, T) -> Unit) {
    itemView.setOnLongClickListener {
        val position = holder.absoluteAdapterPosition
        if (position >= 0 && position < list.size) {
            listener(position, list[position])
        }
        // Returning true consumes the long press even when the position is out of range, so no
        // click follows it.
        true
    }
}

fun <T> View.setItemLongClick(holder: RecyclerView.ViewHolder, list: List<T>, listener: (Int, T) -> Unit) =
    setItemLongClick(holder, this, list, listener)

fun RecyclerView.setupLinearList(adapter: RecyclerView.Adapter<*>, nested: Boolean) {
    layoutManager = LinearLayoutManager(context)
    // Passing false turns off the list's own nested scrolling, as for a list inside another
    // scrolling parent.
    isNestedScrollingEnabled = nested
    this.adapter = adapter
}

/**
 * The JvmName keeps this plain form from clashing with the extension, which compiles to the same
 * static signature; the other "Of" names do the same.
 */
@JvmName("setupLinearListOf")
fun setupLinearList(rv: RecyclerView, adapter: RecyclerView.Adapter<*>, nested: Boolean) = rv.setupLinearList(adapter, nested)

fun RecyclerView.setupGridList(adapter: RecyclerView.Adapter<*>, spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount)
    // Grids always have nested scrolling off, unlike setupLinearList.
    isNestedScrollingEnabled = false
    this.adapter = adapter
}

@JvmName("setupGridListOf")
fun setupGridList(rv: RecyclerView, adapter: RecyclerView.Adapter<*>, spanCount: Int) = rv.setupGridList(adapter, spanCount)

fun String.enlargeFirstChar(ratio: Float): SpannableString {
    val spannable = SpannableString(this)
    // A single-character string is returned without the span.
    if (length > 1) {
        spannable.setSpan(RelativeSizeSpan(ratio), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

fun String.shrinkFirstTwoChars(): SpannableString {
    val spannable = SpannableString(this)
    // Requires at least two characters so that the span end of 2 is inside the text.
    if (length > 1) {
        spannable.setSpan(RelativeSizeSpan(0.8f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

/**
 * With [hasArrow], three spaces are added and the last one shows the [iconRes] badge.
 */
fun TextView.setTextWithArrow(text: String?, hasArrow: Boolean, iconRes: Int) {
    if (hasArrow) {
        // The icon replaces the last of the three spaces, and the first two keep a gap before it;
        // a null text becomes just the spaces and the icon.
        val spannable = SpannableString((text ?: "") + "   ")
        spannable.setSpan(BindIconSpan(context, iconRes), spannable.length - 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = spannable
    } else {
        this.text = text
    }
}

@JvmName("setTextWithArrowOf")
fun setTextWithArrow(tv: TextView, text: String?, hasArrow: Boolean, iconRes: Int) = tv.setTextWithArrow(text, hasArrow, iconRes)

/**
 * Colours the first [keyword] in the text, and scales it unless [scale] is 1.
 */
fun String?.highlightWithColor(keyword: String?, color: Int, scale: Float): SpannableString {
    val source = this ?: ""
    val key = keyword ?: ""
    val sp = SpannableString(source)
    // Only the first match is styled. A null keyword becomes "", which matches at 0 and gives a
    // zero-length span.
    val index = source.indexOf(key)
    if (index >= 0) {
        val end = index + key.length
        sp.setSpan(ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (scale != 1.0f) {
            sp.setSpan(RelativeSizeSpan(scale), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return sp
}

@JvmName("highlightWithColorOf")
fun highlightWithColor(source: String?, keyword: String?, color: Int, scale: Float) = source.highlightWithColor(keyword, color, scale)

/**
 * arrowColor is passed to BindIconSpan as its drawable resource, not as a colour.
 */
fun formatSpannable(cxt: Context, displayText: String?, content: String?, color: Int, scale: Float, hasArrow: Boolean, arrowColor: Int): SpannableString {
    var text = displayText ?: ""
    val key = content ?: ""
    if (hasArrow) {
        text += "   "
    }
    val spannable = SpannableString(text)
    // The keyword is searched after the spaces are added, so a keyword made of spaces can match
    // there.
    val index = text.indexOf(key)
    if (index >= 0) {
        spannable.setSpan(ForegroundColorSpan(color), index, index + key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (scale != 1.0f) {
            spannable.setSpan(RelativeSizeSpan(scale), index, index + key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    if (hasArrow) {
        val end = text.length
        // The icon covers the last of the three added spaces, after any highlight.
        spannable.setSpan(BindIconSpan(cxt, arrowColor), end - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

fun String.enlargeSubstring(scale: Float, target: String): SpannableString {
    val index = indexOf(target)
    // end is used only when the target is found.
    val end = index + target.length
    val sp = SpannableString(this)
    if (index >= 0) {
        sp.setSpan(RelativeSizeSpan(scale), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return sp
}

@JvmName("enlargeSubstringOf")
fun enlargeSubstring(input: String, scale: Float, target: String) = input.enlargeSubstring(scale, target)

/**
 * A null half counts as empty, so null plus null gives "".
 */
fun String?.concatNullable(end: String?): String = (this ?: "") + (end ?: "")

@JvmName("concatNullableOf")
fun concatNullable(start: String?, end: String?) = start.concatNullable(end)

fun String?.formatDateString(originFormat: String, toFormat: String): String {
    if (isNullOrEmpty()) return ""
    val time = parseDateToMillis(this, originFormat)
    // 0 is the parse-failure value, so unparseable input comes back as it was; so does a date that
    // parses to exactly epoch millisecond 0.
    if (time == 0L) return this
    return time.formatTimestamp(toFormat)
}

@JvmName("formatDateStringOf")
fun formatDateString(from: String?, originFormat: String, toFormat: String) = from.formatDateString(originFormat, toFormat)

@SuppressLint("SimpleDateFormat")
fun parseDateToMillis(dateStr: String?, format: String): Long {
    // A new formatter on each call, in the default locale and time zone.
    val sdf = SimpleDateFormat(format)
    return try {
        sdf.parse(dateStr).time
    } catch (e: ParseException) {
        e.printStackTrace()
        // Only ParseException is caught, and it is turned into the 0 that formatDateString treats
        // as failure.
        0
    }
}

@SuppressLint("SimpleDateFormat")
fun Long.formatTimestamp(format: String): String = SimpleDateFormat(format).format(this)

@JvmName("formatTimestampOf")
fun formatTimestamp(timestamp: Long, format: String) = timestamp.formatTimestamp(format)

fun TextView.setOptionalText(content: String?) {
    // Whitespace-only text also hides the view, and GONE frees its space in the layout.
    if (content.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        text = content
    }
}

@JvmName("setOptionalTextOf")
fun setOptionalText(textView: TextView, content: String?) = textView.setOptionalText(content)

fun setTextOrFallback(textView: TextView, content: String?, fallback: String?) {
    // A blank content with a null fallback leaves the view empty.
    textView.text = if (content.isNullOrBlank()) fallback else content
}

/**
 * 启动activity; the strings not given are sent as "".
 */
fun Context.startActivityWithDefaults(
    clazz: Class<*>, param1: String = "", param2: String = "", param3: String = "", param4: String = "",
    param5: String = "", param6: String = "", boolParam: Boolean = false
) = startActivityWithParams(this, clazz, param1, param2, param3, param4, param5, param6, boolParam, 0)

/**
 * Java callers get no defaults here, since there is no JvmOverloads, and must pass every argument.
 */
@JvmName("startActivityWithDefaultsOf")
fun startActivityWithDefaults(
    context: Context, clazz: Class<*>, param1: String = "", param2: String = "", param3: String = "", param4: String = "",
    param5: String = "", param6: String = "", boolParam: Boolean = false
) = context.startActivityWithDefaults(clazz, param1, param2, param3, param4, param5, param6, boolParam)

fun startActivityWithParams(
    context: Context,
    clazz: Class<*>,
    stringParam1: String,
    stringParam2: String,
    stringParam3: String,
    stringParam4: String,
    stringParam5: String,
    stringParam6: String,
    boolParam: Boolean,
    intParam: Int
) {
    val intent = Intent(context, clazz)
    // All eight extras are always put, so the started screen finds every key; calls through
    // startActivityWithDefaults send int_param 0.
    intent.putExtra("string_param1", stringParam1)
    intent.putExtra("string_param2", stringParam2)
    intent.putExtra("string_param3", stringParam3)
    intent.putExtra("string_param4", stringParam4)
    intent.putExtra("string_param5", stringParam5)
    intent.putExtra("string_param6", stringParam6)
    intent.putExtra("bool_param", boolParam)
    intent.putExtra("int_param", intParam)

    addLaunchFlags(intent)
    context.startActivity(intent)
}

fun Context.startActivityWithParam(clazz: Class<*>, param: String) {
    val intent = Intent(this, clazz)
    // Only string_param1 is sent, so the other string_param keys, bool_param and int_param are
    // absent from the intent.
    intent.putExtra("string_param1", param)

    addLaunchFlags(intent)
    startActivity(intent)
}

@JvmName("startActivityWithParamOf")
fun startActivityWithParam(context: Context, clazz: Class<*>, param: String) = context.startActivityWithParam(clazz, param)

fun isKeyboardVisible(activity: Activity): Boolean =
    ViewCompat.getRootWindowInsets(activity.window.decorView)?.isVisible(WindowInsetsCompat.Type.ime()) == true

fun hideKeyboard(activity: Activity) {
    // With nothing focused, the decor view supplies the window token, so the keyboard is still
    // hidden.
    val view = activity.currentFocus ?: activity.window.decorView
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
