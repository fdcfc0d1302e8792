/*
 * Checks the two purchase screens up to the H5 payment page, with no payment made. BuyVipActivity
 * sends a signed-out user to login. Signed in, it shows the price, places an order and opens the
 * pay page. BuySpaceActivity first requires VIP status from the backend. Both flows end in
 * payAndCheckUnpaid, which reads the tradeno from the pay URL and confirms that the order is still
 * unpaid.
 */
package com.elvelix.android.circle

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.store.AliCloudSession
import app.ui.vip.PayDialog
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.vip.BuySpaceActivity
import com.elvelix.android.ui.vip.BuyVipActivity
import com.elvelix.android.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class VipPurchaseTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /**
     * Starts a screen with a plain explicit intent and no extras.
     */
    private fun <T : android.app.Activity> open(cls: Class<T>) = launch(cls, Intent(RuntimeEnvironment.getApplication(), cls))

    /** Pays the order shown in the PayDialog: the H5 pay page opens in WebActivity; the order stays unpaid. */
    private fun payAndCheckUnpaid(screen: android.app.Activity, me: User) {
        // The PayDialog appears only after the order request returns, so the test waits until it
        // shows.
        awaitMain { (ShadowDialog.getLatestDialog() as? PayDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pay_order_layout).performClick()
        // peekNextStartedActivity leaves the intent in the queue, so started() can still consume
        // it and check its class.
        awaitMain { org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null }
        val url = started(screen, WebActivity::class.java).getStringExtra("web_url")!!
        // The tradeno is whatever follows the last "/pay/" in the URL, for example ".../pay/T1"
        // gives "T1".
        val tradeno = url.substringAfterLast("/pay/")
        // Status "0" means unpaid: opening the H5 page alone does not pay.
        assertEquals("0", Users.call("api/fencing/getorderstatus", me, "tradeno" to tradeno)["datas"].asJsonObject["status"].asString)
    }

    /** A signed-out tap goes to login; signed in, the VIP price, order and H5 pay, VIP not granted unpaid. */
    @Test
    fun buyVip() {
        // With no session, the buy button starts LoginActivity and not an order.
        AliCloudSession.clearSession()
        val out = open(BuyVipActivity::class.java)
        out.findViewById<View>(R.id.buy_view).performClick()
        started(out, LoginActivity::class.java)

        val me = Users.register()
        Users.signIn(me)
        val buy = open(BuyVipActivity::class.java)
        // The price arrives asynchronously, so the label is read only once it is positive.
        awaitMain { buy.price > 0 }
        assertEquals("￥198", buy.orderPriceView.text.toString())
        buy.findViewById<View>(R.id.buy_view).performClick()
        payAndCheckUnpaid(buy, me)
        // The order stays unpaid, so cloud_vip stays "0".
        assertEquals("0", Users.call("8024/getvipdata", me)["datas"].asJsonObject["cloud_vip"].asString)
    }

    /** Space needs VIP in force (the backend's answer is toasted); a VIP picks a tier, orders and pays by H5. */
    @Test
    fun buySpace() {
        val plain = Users.register()
        Users.signIn(plain)
        val refused = open(BuySpaceActivity::class.java)
        // Waits for the price tiers; the upgrade_album2 tap below selects a tier from that data.
        awaitMain { refused.priceData != null }
        refused.findViewById<View>(R.id.upgrade_album2).performClick()
        refused.findViewById<View>(R.id.click_buy).performClick()
        // The non-VIP user's order is refused, and the backend's message is toasted.
        awaitMain { ShadowToast.getTextOfLatestToast() == "请先开通会员" }

        val vip = Users.register()
        // The second user becomes VIP by placing a VIP order that the backend then marks paid.
        val order = Users.call("8024/addviporder", vip)["datas"].asJsonObject["tradeno"].asString
        Backend.setOrderPaid(order) // the payment notice, which only a test can send
        Users.signIn(vip)
        val buy = open(BuySpaceActivity::class.java)
        awaitMain { buy.priceData != null }
        buy.findViewById<View>(R.id.upgrade_album2).performClick()
        val fee = buy.findViewById<TextView>(R.id.fee).text.toString()
        // The fee shown is "￥" followed by tier two's xdprice; the assertion message carries the
        // fee text.
        assertTrue(fee, fee == "￥" + buy.priceData!!.two!!.xdprice)
        buy.findViewById<View>(R.id.click_buy).performClick()
        payAndCheckUnpaid(buy, vip)
    }
}
