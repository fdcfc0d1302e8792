/*
 * Builds the WeChat pay entry screen with a plain intent and hands it a pay response through
 * onResp. With errCode -2, it must post exactly one RefreshOrderEvent on the default EventBus and
 * finish itself.
 */
package com.elvelix.android.race

import android.content.Intent
import app.reserved.RefreshOrderEvent
import com.elvelix.android.AppTestRunner
import com.elvelix.android.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Paying, up to where no WeChat app exists: the pay entry screen given WeChat's pay answer (type 5). */
@RunWith(AppTestRunner::class)
class WxPayEntryTest {
    /**
     * Counts events delivered to onRefresh while this instance is registered, starting from 0.
     */
    var refreshes = 0

    @Subscribe
    fun onRefresh(event: RefreshOrderEvent) {
        refreshes++
    }

    @Test
    fun aPayAnswerRefreshesTheOrdersAndCloses() {
        EventBus.getDefault().register(this)
        val intent = Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity::class.java)
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        activity.onResp(PayResp().apply { errCode = -2 })
        // Unregistering before the asserts keeps this instance off the shared default bus, so the
        // refresh must have been delivered during onResp for the count to be 1.
        EventBus.getDefault().unregister(this)
        assertEquals(1, refreshes)
        assertTrue(activity.isFinishing)
    }
}
