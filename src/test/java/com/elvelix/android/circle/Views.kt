/* View helpers of the circle/VIP/web tests: the item view of a RecyclerView that shows a text, the activity a click started. */
package com.elvelix.android.circle

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** The list's item view (laid out) that holds a TextView showing `text`, or null. */
fun RecyclerView.itemShowing(text: String): View? {
    laidOut()
    return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.shows(text) }
}

fun View.shows(text: String): Boolean = when (this) {
    is TextView -> this.text.toString() == text && isShown
    is ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
    else -> false
}

/** The list laid out on a large screen, so its items have views. */
fun RecyclerView.laidOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return this
}

/** The next activity started from `from`, which must be of class `cls`. */
fun started(from: Activity, cls: Class<*>): Intent {
    val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
    if (intent.component?.className != cls.name) throw AssertionError("started ${intent.component?.className}, not ${cls.name}")
    return intent
}

/** Waits until the adapter is told its data changed (a list's load has landed). */
fun RecyclerView.Adapter<*>.awaitChange() {
    var changed = false
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            changed = true
        }
    })
    com.elvelix.android.awaitMain { changed }
}
