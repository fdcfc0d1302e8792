/*
 * Walks through the system-notice flow from the Mine tab to the message centre and then to the
 * notice list. Two notices are set up before signing in: the one the backend sends after a VIP
 * order is placed, and a plain text notice. The test checks the unread count, where each kind of
 * notice opens, and that the backend's sys_count drops to zero. It then adds a third notice and
 * marks all notices read from the top bar.
 */
package com.elvelix.android.circle

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback3.PersonalFragment
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.common.ShowInfoActivity
import com.elvelix.android.ui.msg.MsgActivity
import com.elvelix.android.ui.msg.SystemMsgActivity
import com.elvelix.android.ui.mine.order.OrderDetailActivity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MessagesTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /** Mine → messages (unread count) → system notices; a notice opens as text, an order notice its order; clear all. */
    @Test
    fun systemNoticesOpenTheirPageAndAreMarkedRead() {
        val me = Users.register()
        val tradeno = Users.call("8024/addviporder", me)["datas"].asJsonObject["tradeno"].asString
        Backend.sendNotice(me.id, "场馆周六闭馆维护。")
        Users.signIn(me)
        val main = Users.main(R.id.mine)
        // single() fails unless the Mine tab hosts exactly one PersonalFragment.
        val mine = main.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
        mine.requireView().findViewById<View>(R.id.message_layout).performClick()
        val centre = launch(MsgActivity::class.java, started(main, MsgActivity::class.java))
        awaitMain { centre.systemCountView.text.toString() == "2" }
        centre.findViewById<View>(R.id.system_msg_layout).performClick()

        val notices = launch(SystemMsgActivity::class.java, started(centre, SystemMsgActivity::class.java))
        awaitMain { notices.messages.size == 2 }
        val list = notices.findViewById<RecyclerView>(R.id.load_more_view)
        list.itemShowing("场馆周六闭馆维护。")!!.performClick()
        val info = launch(ShowInfoActivity::class.java, started(notices, ShowInfoActivity::class.java))
        assertEquals("场馆周六闭馆维护。", info.findViewById<TextView>(R.id.info_view).text.toString())
        // The order notice names its tradeno, and the OrderDetailActivity it opens gets that
        // tradeno as string_param1.
        list.itemShowing("订单 $tradeno 已提交，请尽快支付")!!.performClick()
        assertEquals(tradeno, started(notices, OrderDetailActivity::class.java).getStringExtra("string_param1"))
        // Opening both notices has marked them read on the backend, so the unread system count
        // reaches 0.
        awaitMain { Users.call("8023/getunreaddata", me)["datas"].asJsonObject["sys_count"].asInt == 0 }

        Backend.sendNotice(me.id, "新版本已上线。")
        // Reloading picks up the newly sent third notice, which is still unread.
        notices.loadMessages(true)
        awaitMain { notices.messages.size == 3 }
        notices.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightImageView.performClick()
        awaitMain { notices.messages.size == 3 && notices.messages.all { it.read == "1" } }
        assertEquals(0, Users.call("8023/getunreaddata", me)["datas"].asJsonObject["sys_count"].asInt)
    }
}
