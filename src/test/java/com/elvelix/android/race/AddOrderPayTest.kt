/*
 * Drives a training-camp order from the web page's addOrder bridge call through AddOrderActivity,
 * the pay dialog, the H5 pay page and the payment status query. order() signs in, opens the order
 * screen for P3002, raises the quantity and commits, and ends with a PayDialog. payAndReturn()
 * taps pay, checks the pay page intent, optionally marks the order paid on the backend, then
 * simulates coming back with pause and resume and confirms. The two flow tests differ only in
 * whether the order is paid before the query runs.
 */
package com.elvelix.android.race

import android.view.View
import app.dialog.ConfirmDialog
import app.order.PayDialog
import app.order.QueryPayStatusDialog
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.mine.order.AddOrderActivity
import com.elvelix.android.ui.mine.order.OrderDetailActivity
import com.elvelix.android.ui.mine.order.PaySuccessActivity
import com.elvelix.android.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.URL

@RunWith(AppTestRunner::class)
class AddOrderPayTest {
    /** From the camp page's addOrder call, two items ordered; the pay dialog opens at their price. */
    private fun order(): Pair<ActivityController<AddOrderActivity>, PayDialog> {
        signIn()
        val intent = fromPage("https://app.example/fencing/train-camp/P3002", "addOrder", "P3002")
        val controller = Robolectric.buildActivity(AddOrderActivity::class.java, intent).setup()
        val activity = controller.get()
        // Waits for the product details before the quantity is changed or the total read.
        awaitTimed { activity.productInfo != null }
        // One add click makes two items, so the asserted total of 1920.0 is 960.0 each.
        activity.findViewById<View>(R.id.add).performClick()
        assertEquals(1920.0, activity.totalPrice, 0.0)
        activity.findViewById<View>(R.id.commit_order_layout).performClick()
        awaitTimed { ShadowDialog.getLatestDialog() is PayDialog }
        // The controller is returned too, because payAndReturn has to drive the activity's
        // lifecycle.
        return controller to ShadowDialog.getLatestDialog() as PayDialog
    }

    /** Pay by WeChat H5 (the page opens), come back, say paid; the status query decides the next screen. */
    private fun payAndReturn(controller: ActivityController<AddOrderActivity>, dialog: PayDialog, paid: Boolean): QueryPayStatusDialog {
        val activity = controller.get()
        dialog.findViewById<View>(R.id.pay_order_layout).performClick()
        // Paying dismisses the dialog and starts WebActivity, whose web_url ends with /pay/ plus
        // the order number.
        awaitTimed { !dialog.isShowing }
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("web_url")!!.endsWith("/pay/" + dialog.orderNo))
        // The order is marked paid before resume, so the status query that follows already sees
        // it.
        if (paid) Backend.setOrderPaid(dialog.orderNo) // as WeChat's notification would
        // Pause then resume stands for coming back from the pay page; the ConfirmDialog shown then
        // leads, through its sure button, to the status query dialog.
        controller.pause().resume()
        val confirm = ShadowDialog.getLatestDialog() as ConfirmDialog
        confirm.findViewById<View>(R.id.sure).performClick()
        return ShadowDialog.getLatestDialog() as QueryPayStatusDialog
    }

    @Test
    fun ordersAProductPaysAndShowsPaySuccessOncePaid() {
        val (controller, dialog) = order()
        assertEquals(1920.0, dialog.price, 0.0)
        payAndReturn(controller, dialog, true)
        // peekNextStartedActivity leaves the intent in place, so the nextStartedActivity call
        // below still gets it.
        awaitTimed { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(PaySuccessActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun anUnpaidOrderEndsOnItsDetailAfterTheCountdown() {
        val (controller, dialog) = order()
        val query = payAndReturn(controller, dialog, false)
        // The longer timeout covers the query dialog's countdown, which awaitTimed moves forward
        // on the looper clock in 100 ms steps.
        awaitTimed(15000) { !query.isShowing }
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, next.component!!.className)
    }

    /** A price with cents (P3001, 2599.99): the pay request asks for the whole amount in fen. */
    @Test
    fun aPriceWithCentsIsAskedInFullFen() {
        signIn()
        val intent = fromPage("https://app.example/fencing/train-camp/P3001", "addOrder", "P3001")
        val activity = Robolectric.buildActivity(AddOrderActivity::class.java, intent).setup().get()
        awaitTimed { activity.productInfo != null }
        activity.findViewById<View>(R.id.commit_order_layout).performClick()
        awaitTimed { ShadowDialog.getLatestDialog() is PayDialog }
        val dialog = ShadowDialog.getLatestDialog() as PayDialog
        assertEquals(2599.99, dialog.price, 0.0)
        dialog.findViewById<View>(R.id.pay_order_layout).performClick()
        awaitTimed { !dialog.isShowing }
        // The pay page text is fetched straight from its URL with readText.
        val page = URL(shadowOf(activity).nextStartedActivity.getStringExtra("web_url")).readText()
        // 2599.99 × 100 = 259999 fen; the regex takes the digits from the page's amount line, so
        // the whole amount must survive the conversion to fen, with no cent lost.
        assertEquals("259999", Regex("支付金额 (\\d+) 分").find(page)?.groupValues?.get(1))
    }
}
