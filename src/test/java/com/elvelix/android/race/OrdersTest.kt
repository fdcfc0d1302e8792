/*
 * Tests order management against the backend: the my-orders list with cancelling and status tabs,
 * a detail screen's pay, cancel and delete, and the refund request of a paid order. Orders are
 * placed through the API with productOrder before any screen opens. Results are checked both on
 * screen and through orderNow, which reads the order back from the backend. rows() and detail()
 * provide the waits that let the screens finish loading first.
 */
package com.elvelix.android.race

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.order.PayDialog
import app.ui.common.PickerDialog
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.mine.order.CommitRefundSuccessActivity
import com.elvelix.android.ui.mine.order.MyOrderActivity
import com.elvelix.android.ui.mine.order.OrderDetailActivity
import com.elvelix.android.ui.mine.order.RequestRefundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class OrdersTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads order_state from bound rows only; unbound positions give null and are dropped, so the
     * count can be below itemCount until every row is bound.
     */
    private fun rows(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.order_state) }

    private fun detail(tradeNo: String): OrderDetailActivity {
        // The trade number goes in string_param1, the same extra the list puts in the intent it
        // starts when a row is tapped.
        val intent = Intent(app, OrderDetailActivity::class.java).putExtra("string_param1", tradeNo)
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        // Waits for both the loaded order and the end of the refresh, so the layout shows the
        // loaded state.
        awaitTimed { activity.order != null && !activity.refreshLayout.isRefreshing }
        return activity
    }

    /**
     * Taps sure on the latest ConfirmDialog; each cancel or delete asks first.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as ConfirmDialog).findViewById<View>(R.id.sure).performClick()

    /** My orders lists both orders; cancelling one from the list cancels it; the pending tab keeps the other. */
    @Test
    fun myOrdersListsCancelsAndFiltersByStatus() {
        signIn()
        val first = productOrder("P3001", 1)
        val second = productOrder("P3002", 1)
        val activity = Robolectric.buildActivity(MyOrderActivity::class.java, Intent(app, MyOrderActivity::class.java)).setup().get()
        val all = activity.allOrdersFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        awaitTimed { rows(all).size == 2 }
        assertEquals(List(2) { app.getString(R.string.pending_payment) }, rows(all).map { it.text.toString() })
        all.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cancel_order).performClick()
        confirm()
        // Row 0 holds the later order, so the list is newest first; the backend then reports it as
        // status "1", the same value the detail test sees after a cancel.
        awaitTimed { rows(all).firstOrNull()?.text == app.getString(R.string.canceled) }
        assertEquals("1", orderNow(second)!!.status)
        // Tab 1 is the pending tab, which keeps only the order that was not cancelled.
        activity.tabLayout.getTabAt(1)!!.select()
        awaitTimed { activity.pendingPaymentFragment.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { rows(it).size == 1 } == true }
        // Row 1 is the earlier order, and its trade number is passed on in string_param1.
        all.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(first, shadowOf(activity).nextStartedActivity.getStringExtra("string_param1"))
    }

    /** A pending order's detail offers pay (the pay dialog) and cancel; a cancelled one can be deleted. */
    @Test
    fun detailPaysCancelsAndDeletes() {
        signIn()
        val tradeNo = productOrder("P3001", 1)
        val activity = detail(tradeNo)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pending_payment_layout).visibility)
        assertEquals(View.GONE, activity.refundView.visibility)
        activity.payView.performClick()
        // The pay dialog carries this order's number; it is dismissed so the next latest-dialog
        // lookup finds the cancel confirmation.
        assertEquals(tradeNo, (ShadowDialog.getLatestDialog() as PayDialog).orderNo)
        ShadowDialog.getLatestDialog().dismiss()
        activity.cancelOrderView.performClick()
        confirm()
        awaitTimed { activity.findViewById<View>(R.id.canceled_layout).visibility == View.VISIBLE }
        assertEquals("1", orderNow(tradeNo)!!.status)
        activity.moreView.performClick()
        (ShadowDialog.getLatestDialog() as PickerDialog).listView.performItemClick(null, 0, 0)
        confirm()
        awaitTimed { activity.isFinishing }
        // Once the order is deleted, the backend's answer holds no order data.
        assertNull(orderNow(tradeNo))
    }

    /** A paid, unused camp order shows its code and a refund button that leads to the refund form. */
    @Test
    fun refundOfAPaidOrderNeedsAReasonAndIsRecorded() {
        signIn()
        val tradeNo = productOrder("P3001", 1)
        // The order is marked paid before the detail opens, so it loads as paid.
        Backend.setOrderPaid(tradeNo)
        val detail = detail(tradeNo)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.consume_code_layout).visibility)
        assertEquals(View.GONE, detail.payView.visibility)
        detail.refundView.performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(RequestRefundActivity::class.java.name, intent.component!!.className)
        val refund = Robolectric.buildActivity(RequestRefundActivity::class.java, intent).setup().get()
        awaitTimed { refund.orderData != null }
        refund.findViewById<View>(R.id.commit_refund_layout).performClick()
        // Submitting without a reason only shows the input_refund_reason toast.
        assertEquals(app.getString(R.string.input_refund_reason), ShadowToast.getTextOfLatestToast())
        refund.inputReasonView.setText("孩子生病，无法参加")
        refund.findViewById<View>(R.id.commit_refund_layout).performClick()
        awaitTimed { refund.isFinishing }
        assertEquals(CommitRefundSuccessActivity::class.java.name, shadowOf(refund).nextStartedActivity.component!!.className)
        val order = orderNow(tradeNo)!!
        // After the request the backend holds status "3", with the reason stored in
        // refundinfo.remark.
        assertEquals("3", order.status)
        assertEquals("孩子生病，无法参加", order.refundinfo!!.remark)
    }
}
