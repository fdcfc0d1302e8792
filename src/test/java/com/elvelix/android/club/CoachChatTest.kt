/*
 * Tests the coach and referee homepages, the coach search with its gate on messaging, and a full
 * chat between a parent and a coach, all driven through the ClubTestSupport helpers. Each test
 * first sets up backend state with coachHolder and, where needed, parentWithAthlete. Whoever was
 * signed in last is the user the screens act for, so the order of these calls decides whose view
 * is tested. Homepages and chats receive their coach code or room id in the "string_param1" extra.
 * Data loads asynchronously, so each assertion is preceded by an await that idles the main looper
 * until the loaded state appears.
 */
package com.elvelix.android.club

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.ui.common.BottomSheet
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.circle.laidOut
import com.elvelix.android.bean.AddCoachResumeParam
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.ui.find_coach.CoachMsgActivity
import com.elvelix.android.ui.find_coach.CoachMsgListActivity
import com.elvelix.android.ui.find_coach.SearchCoach1Activity
import com.elvelix.android.ui.find_coach.SelectAuthAthleteActivity
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The coach and referee homepages, finding a coach, the chat list and the chat. */
@RunWith(AppTestRunner::class)
class CoachChatTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Both homepage activities take the person's code from the "string_param1" extra, so one
     * builder serves coach T2001 and referee R3001.
     */
    private fun homepage(cls: Class<*>, code: String) = Intent(app, cls).putExtra("string_param1", code)

    @Test
    fun homepagesShowThePersonAndTheCoachsRecordAndMessageButton() {
        // The resume line is added while the coach is still signed in. parentWithAthlete then
        // signs the parent in, so the homepage is seen by a parent allowed to write, which is what
        // the save_msg_layout visibility check relies on.
        coachHolder()
        ApiConfig.apiService.addCoachResume(AddCoachResumeParam("T2001", "2024.10.12", "执教队员获U12季军")).execute()
        parentWithAthlete("13800003001")
        val coach = launch<CoachHomepageActivity>(homepage(CoachHomepageActivity::class.java, "T2001"))
        // The room id is filled in asynchronously. The message button is only clicked once it is
        // set, so the started intent can be compared with it.
        await { coach.roomId.isNotEmpty() }
        assertTrue(coach.findViewById<TextView>(R.id.name).text.contains("王剑"))
        assertEquals(View.VISIBLE, coach.findViewById<View>(R.id.save_msg_layout).visibility)
        coach.viewPager.currentItem = 1
        // This is a lambda rather than a value because the records fragment's view only exists
        // after the pager switches to page 1, and it is read again on every await pass.
        val records = { coach.coachingResultsFragment.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.load_more_view) }
        await { (records()?.adapter?.itemCount ?: 0) >= 2 }
        val record = records()!!
        // Clicking lays the list out, so view holders exist for the row search that follows.
        clickRow(record, 0)
        // Only positions 0 until itemCount - 1 are searched for the resume line, which leaves the
        // last adapter position out.
        assertTrue((0 until record.adapter!!.itemCount - 1).any {
            record.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.score_info)?.text == "执教队员获U12季军" })
        coach.findViewById<View>(R.id.save_msg).performClick()
        // The message button must start the chat with the same room id the homepage loaded,
        // carried in "string_param1".
        assertEquals(coach.roomId, started(coach)!!.getStringExtra("string_param1"))

        val referee = launch<RefereeHomepageActivity>(homepage(RefereeHomepageActivity::class.java, "R3001"))
        // The referee's name arrives asynchronously, so the await itself is the assertion.
        await { referee.findViewById<TextView>(R.id.name).text.contains("李正") }
    }

    @Test
    fun findCoachFiltersAndGatesMessagesOnABoundAthlete() {
        coachHolder()
        // A fresh user with no bound athlete is signed in after coachHolder, so the search shows
        // the verified coach but messaging is gated.
        signIn("13800003102")
        val find = launch<SearchCoach1Activity>()
        await { find.coaches.size == 1 }
        // Entry 2 of the sword dropdown filters the single coach out. Entry 1 brings it back with
        // tag "1".
        pick(find.findViewById(R.id.select_sword_layout), 2, R.id.recycler_view)
        await { find.coaches.isEmpty() }
        pick(find.findViewById(R.id.select_sword_layout), 1, R.id.recycler_view)
        await { find.coaches.size == 1 && find.coaches[0].tag == "1" }
        // Without a bound athlete, send_msg opens a BottomSheet rather than the chat. Its "sure"
        // button leads to the athlete list.
        clickRow(find.loadMoreRecyclerView, 0, R.id.send_msg)
        val gate = ShadowDialog.getLatestDialog() as BottomSheet
        assertEquals(app.getString(R.string.save_msg_info), gate.findViewById<TextView>(R.id.confirm_info).text.toString())
        gate.findViewById<View>(R.id.sure).performClick()
        assertEquals(com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity::class.java.name,
            started(find)!!.component!!.className)

        parentWithAthlete("13800003103")
        val bound = launch<SearchCoach1Activity>()
        // hasMsgPermission is loaded separately from the coach list, so both are awaited before
        // clicking; otherwise the gate could still apply.
        await { bound.coaches.size == 1 && bound.hasMsgPermission }
        clickRow(bound.loadMoreRecyclerView, 0, R.id.send_msg)
        assertEquals(CoachMsgActivity::class.java.name, started(bound)!!.component!!.className)
        // The first search screen is still alive and signed-out state is not rechecked; its
        // top-right icon just opens the chat list.
        find.findViewById<com.elvelix.android.widget.top_area.TopWhiteAreaLayout>(R.id.top_area).rightImageView.performClick()
        assertEquals(CoachMsgListActivity::class.java.name, started(find)!!.component!!.className)
    }

    @Test
    @Config(shadows = [FileImageDecoder::class])
    fun aParentWritesTextAPictureAndAnAthleteCardThenFindsTheChatInTheList() {
        coachHolder()
        // The parent is signed in last, so every message in this chat is sent by the parent.
        parentWithAthlete("13800003204")
        val coach = launch<CoachHomepageActivity>(homepage(CoachHomepageActivity::class.java, "T2001"))
        await { coach.roomId.isNotEmpty() }
        coach.findViewById<View>(R.id.save_msg).performClick()
        val chat = follow<CoachMsgActivity>(coach)
        await { chat.roomInfo != null && !chat.isLoading }
        chat.findViewById<View>(R.id.send_content).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input_msg).setText("王教练您好，想咨询周末的课")
        dialog.findViewById<View>(R.id.send).performClick()
        await { chat.dataList.size == 1 }
        // Image permissions are granted before the album button is pressed, so the album picker is
        // launched instead of a permission request.
        shadowOf(app).grantPermissions(*BaseActivity.IMAGE_PERMISSIONS)
        chat.findViewById<View>(R.id.more_fuc).performClick()
        chat.findViewById<View>(R.id.func_album).performClick()
        val album = shadowOf(chat).nextStartedActivityForResult
        // A real 40x30 PNG is written so the rotate dialog can decode it. It is returned as the
        // album's result through the captured request intent.
        val photo = File(app.cacheDir, "chat.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save).performClick()
        // The photo counts as sent only when the second message carries an attachment url, which
        // happens after the upload.
        await { chat.dataList.size == 2 && chat.dataList[1].attachment?.firstOrNull()?.url != null }
        assertEquals(View.VISIBLE, chat.msgListView.laidOut().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.send_image).visibility)
        chat.findViewById<View>(R.id.func_athlete).performClick()
        val forResult = shadowOf(chat).nextStartedActivityForResult
        // The selector is launched with the chat's own request intent. The result it sets is fed
        // back to the chat below.
        val select = launch<SelectAuthAthleteActivity>(forResult.intent)
        await { select.athletes.size == 1 }
        val card = select.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).laidOut().getChildAt(0)
        // The athlete created by parentWithAthlete has sex "M", which the card is expected to show
        // as "男 | ".
        assertTrue(card.findViewById<TextView>(R.id.user_info).text.startsWith("男 | "))
        clickRow(select.findViewById(R.id.recycler_view), 0, R.id.send_first_athlete)
        shadowOf(chat).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(select).resultIntent)
        await { chat.dataList.size == 3 }
        assertTrue(chat.dataList.any { it.content == "王教练您好，想咨询周末的课" })

        val list = launch<CoachMsgListActivity>()
        await { list.chatList.size == 1 && list.isBound }
        // The athlete card was sent last, so it becomes the chat's last content. The sender sees
        // no unread badge.
        assertEquals("[运动员名片]", list.chatList[0].lastcontent)
        val unread = { l: CoachMsgListActivity -> l.loadMoreRecyclerView.laidOut().getChildAt(0).findViewById<TextView>(R.id.unread_msg_count) }
        assertEquals(View.GONE, unread(list).visibility)
        clickRow(list.loadMoreRecyclerView, 0)
        assertEquals(chat.intent.getStringExtra("string_param1"), started(list)!!.getStringExtra("string_param1"))

        // coachHolder signs the coach back in. The same room then shows all three parent messages
        // as unread and opens with all three.
        coachHolder()
        val coachList = launch<CoachMsgListActivity>()
        await { coachList.chatList.size == 1 && coachList.isBound }
        assertEquals("3" to View.VISIBLE, unread(coachList).let { it.text.toString() to it.visibility })
        clickRow(coachList.loadMoreRecyclerView, 0)
        val reply = follow<CoachMsgActivity>(coachList)
        await { reply.dataList.size == 3 }
    }
}
