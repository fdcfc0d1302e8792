/*
 * Tests the training camp list: the two camps load, a row tap opens that camp's web page, and the
 * price-range popup rejects a range whose maximum does not exceed its minimum before it filters.
 * open() waits for products and for the end of the refresh, so every assertion reads loaded data.
 */
package com.elvelix.android.race

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.ui.camp.SelectPricePopup
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.training_camp.TrainingCampActivity
import com.elvelix.android.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class TrainingCampActivityTest {
    private fun open(): TrainingCampActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TrainingCampActivity::class.java)
        val activity = Robolectric.buildActivity(TrainingCampActivity::class.java, intent).setup().get()
        // Waits for both conditions, so the list is loaded and not still refreshing.
        awaitTimed { activity.products.isNotEmpty() && !activity.refreshLayout.isRefreshing }
        return activity
    }

    @Test
    fun listsCampsAndOpensTheCampPage() {
        val activity = open()
        assertEquals(listOf("P3001", "P3002"), activity.products.map { it.productid })
        val list = activity.loadMoreRecyclerView
        awaitTimed { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        // The camp URL is looked for among all extras, not under one key.
        assertTrue(next.extras!!.keySet().any { next.extras!!.get(it) == "https://app.example/fencing/train-camp/P3001" })
    }

    @Test
    fun priceRangeMustRiseAndThenFiltersTheList() {
        val activity = open()
        activity.findViewById<View>(R.id.select_price).performClick()
        // The popup is read from the activity's field, not from Robolectric's latest popup.
        val popup = activity.selectPriceWindow
        val content = popup.contentView
        content.findViewById<EditText>(R.id.min_price).setText("900")
        content.findViewById<EditText>(R.id.max_price).setText("900")
        // Minimum and maximum are both 900; an equal range is rejected with a toast and the list
        // stays unchanged.
        content.findViewById<View>(R.id.sure).performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_price_range), ShadowToast.getTextOfLatestToast())
        // The range 900–1000 is accepted; P3001, priced 2599.99 in the pay test, falls outside it
        // and only P3002 remains.
        content.findViewById<EditText>(R.id.max_price).setText("1000")
        content.findViewById<View>(R.id.sure).performClick()
        awaitTimed { !activity.refreshLayout.isRefreshing }
        assertEquals(listOf("P3002"), activity.products.map { it.productid })
    }
}
