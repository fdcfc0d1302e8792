/*
 * Exercises the circle tab's publish info dialog as the entry point to the fans, follows and
 * interaction-message lists. Users are registered and made to follow each other through raw
 * backend calls, then one is signed in, and infoDialog opens the dialog and waits for its refresh.
 * Each list screen is started from the intent the main screen fired. Results are checked twice,
 * once on screen and again through the backend. The After hook hands the screens each test leaves
 * open to Users.close.
 */
package com.elvelix.android.circle

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fencing.content.ContentFragment
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.fencing_content_publish.follow_fans.MyFansListActivity
import com.elvelix.android.ui.fencing_content_publish.follow_fans.MyFollowListActivity
import com.elvelix.android.ui.fencing_content_publish.msg.ElvoVoListActivity
import com.elvelix.android.ui.main.MainActivity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class CircleFansMsgTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /**
     * User data is JSON. The nickname is read as a string and is the text the list rows are
     * searched for.
     */
    private fun nickname(u: User) = u.data["nickname"].asString

    /** The circle tab's "publish info" dialog, loaded with my counts. */
    private fun infoDialog(me: User): Pair<MainActivity, ContentFragment> {
        // Signing in comes before the main screen starts, so the tab loads for this user.
        Users.signIn(me)
        val main = Users.main(R.id.fencing_content_page_tag)
        val content = main.supportFragmentManager.fragments.filterIsInstance<ContentFragment>().single()
        content.requireView().findViewById<android.view.View>(R.id.publish_info).performClick()
        // The dialog's counts only mean something once its refresh has stopped. Also requiring
        // isShowing keeps a dialog that is not yet shown from passing.
        awaitMain { !content.publishInfoDialog.refreshLayout.isRefreshing && content.publishInfoDialog.isShowing }
        return main to content
    }

    /** A fan shows in my fans list; following back makes us mutual, in both lists and on the backend. */
    @Test
    fun followBackAFanFromTheFansList() {
        val me = Users.register()
        val fan = Users.register()
        // The fan follows me on the backend before the dialog loads, so the fans count should read
        // 1.
        Users.call("8030/addfollow", fan, "touserid" to me.id)
        val (main, content) = infoDialog(me)
        awaitMain { content.publishInfoDialog.findViewById<TextView>(R.id.fans_count).text.toString() == "1" }
        content.publishInfoDialog.findViewById<android.view.View>(R.id.fans_layout).performClick()

        // The fans screen is started from the intent main fired, so it gets the same extras the
        // app passes.
        val fans = launch(MyFansListActivity::class.java, started(main, MyFansListActivity::class.java))
        val list = fans.findViewById<RecyclerView>(R.id.load_more_view)
        awaitMain { list.itemShowing(nickname(fan)) != null }
        val row = list.itemShowing(nickname(fan))!!.findViewById<TextView>(R.id.status_view)
        // Before the follow-back, the row's status view offers the follow-back label.
        assertEquals("回关", row.text.toString())
        row.performClick()
        // After the tap, the row switches to the mutual label, and the toast confirms that the
        // follow succeeded.
        awaitMain { list.itemShowing("相互关注") != null }
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast())
        // My follow list on the backend now holds exactly the fan. This shows the follow-back
        // reached the server and is not just a local label.
        assertEquals(fan.id, Users.call("8030/getmyfollow", me)["datas"].asJsonArray.single().asJsonObject["userid"].asString)

        content.publishInfoDialog.findViewById<android.view.View>(R.id.follow_layout).performClick()
        val follows = launch(MyFollowListActivity::class.java, started(main, MyFollowListActivity::class.java))
        val followList = follows.findViewById<RecyclerView>(R.id.load_more_view)
        awaitMain { followList.itemShowing(nickname(fan)) != null }
        // The follow list shows the same mutual status for the fan, so both lists agree.
        assertEquals("相互关注", followList.itemShowing(nickname(fan))!!.findViewById<TextView>(R.id.status_view).text.toString())
    }

    /** Interaction messages listed with their unread dot; opening one marks it read, the clear icon all. */
    @Test
    fun readOneMessageThenAll() {
        val me = Users.register()
        val fans = listOf(Users.register(), Users.register())
        // Two follows produce two interaction messages, both unread at first.
        fans.forEach { Users.call("8030/addfollow", it, "touserid" to me.id) }
        val (main, content) = infoDialog(me)
        awaitMain { content.publishInfoDialog.findViewById<TextView>(R.id.msg_count).text.toString() == "2" }
        content.publishInfoDialog.findViewById<android.view.View>(R.id.msg_layout).performClick()

        val msgs = launch(ElvoVoListActivity::class.java, started(main, ElvoVoListActivity::class.java))
        val list = msgs.findViewById<RecyclerView>(R.id.load_more_view)
        awaitMain { msgs.datas.size == 2 }
        // Reads every message's read flag from the backend. The assertions below treat "1" as read
        // and "0" as unread.
        fun readFlags() = Users.call("8030/getblogmsg", me)["datas"].asJsonArray.map { it.asJsonObject["read"].asString }
        val first = list.itemShowing(nickname(fans[0]))!!
        assertEquals(android.view.View.VISIBLE, first.findViewById<android.view.View>(R.id.unread_dot).visibility)
        first.performClick()
        assertNull(shadowOf(msgs).nextStartedActivity) // a follow notice has no post to open
        // Only one message has been opened, so the sorted flags are one "0" and one "1", whatever
        // order the backend returns them in.
        awaitMain { readFlags().sorted() == listOf("0", "1") }
        // The dot becomes INVISIBLE rather than GONE, so the row keeps its space for it.
        assertEquals(android.view.View.INVISIBLE, first.findViewById<android.view.View>(R.id.unread_dot).visibility)

        msgs.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightImageView.performClick()
        // The top-right icon marks everything read. Both the backend flags and the screen's own
        // data must agree before the wait ends.
        awaitMain { readFlags() == listOf("1", "1") && msgs.datas.all { it.read == "1" } }
    }
}
