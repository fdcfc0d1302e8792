/*
 * Drives posting an image to the circle. openPublish grants image permissions, taps send on the
 * circle tab and picks the first item of the dialog. It then answers the picker with the JSON
 * selection built by pickedImage and starts the publish screen from the intent that follows. The
 * tests check the empty-title toast, the full-screen viewer, adding a new topic, the post as the
 * backend lists it, and the local publish_content row whose status records the outcome. Two more
 * tests cover a relaunch during sending, which must publish once, and a missing image file, which
 * leaves a draft until it is deleted.
 */
package com.elvelix.android.circle

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.avatar.BaseFragment
import app.fencing.content.ContentFragment
import app.media2.PublishManager
import app.publish.ui.TopicPickerDialog
import com.elvelix.android.AppTestRunner
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.common.SelectImageOrVideoActivity
import com.elvelix.android.ui.fencing_content_publish.list.MyPublishActivity
import com.elvelix.android.ui.fencing_content_publish.publish.PublishActivity
import app.ui.common.BottomSheet
import androidx.viewpager.widget.ViewPager
import com.elvelix.android.ui.common.Images2Activity
import app.ui.common.PickerDialog
import androidx.recyclerview.widget.RecyclerView
import com.elvelix.android.ui.fencing_content_publish.local.PublishLocalDataActivity
import com.elvelix.android.ui.main.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(AppTestRunner::class)
class CirclePublishTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /** What SelectImageOrVideoActivity hands back for one picked gallery image (here a PNG the test writes). */
    private fun pickedImage(file: File): Intent {
        // Writes a real 40 by 30 PNG with desktop ImageIO, so the path in the JSON exists. The
        // width, height and size given below agree with that file.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        // One picked item as the picker encodes it: marked as an image, not a video, with zero
        // duration and zero times.
        val item = JSONObject().put("path", file.path).put("width", 40).put("height", 30).put("size", file.length())
            .put("addTime", 0L).put("modifyTime", 0L).put("isVideo", false).put("duration", 0L)
            .put("durationInfo", "").put("pos", 1)
        // The wrapper describes a multiple pick limited to 9 items, with this single item in
        // mediaJsonArray.
        val media = JSONObject().put("selectVideo", false).put("isMultiple", true).put("limitMaxCount", true)
            .put("maxCount", 9).put("mediaJsonArray", JSONArray().put(item))
        // The whole selection travels as one JSON string under the select_media extra.
        return Intent().putExtra("select_media", media.toString())
    }

    /** Circle tab → send → "image work" → the picker answers with `file` → the publish screen. */
    private fun openPublish(file: File): Pair<MainActivity, PublishActivity> {
        // The permissions the base fragment lists are granted before the send tap, so the flow
        // meets no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*BaseFragment.IMAGE_PERMISSIONS)
        val main = Users.main(R.id.fencing_content_page_tag)
        val content = main.supportFragmentManager.fragments.filterIsInstance<ContentFragment>().single()
        content.requireView().findViewById<View>(R.id.send_content).performClick()
        (ShadowDialog.getLatestDialog() as PickerDialog).listView.performItemClick(null, 0, 0)
        // Item 0 of the send dialog starts the picker for a result. The test reads that request
        // from the main screen's shadow and checks its target class.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(SelectImageOrVideoActivity::class.java.name, pick.intent.component!!.className)
        // Delivers the built selection as the picker's result. The main screen then starts the
        // publish screen, whose intent is picked up next.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, pickedImage(file))
        return main to launch(PublishActivity::class.java, started(main, PublishActivity::class.java))
    }

    /** Send → image work → picked image → publish screen (no title first) → topic → the post is on the backend. */
    @Test
    fun publishAnImagePostWithANewTopic() {
        val me = Users.register()
        Users.signIn(me)
        val (main, publish) = openPublish(File(RuntimeEnvironment.getApplication().cacheDir, "pick.png"))
        // The title is still empty, so this first send stops at the empty-title toast.
        publish.findViewById<View>(R.id.send).performClick()
        assertEquals(publish.getString(R.string.publish_title_empty), ShadowToast.getTextOfLatestToast())

        // The picked image opens full-screen
        publish.findViewById<RecyclerView>(R.id.pic_list).laidOut().getChildAt(0).findViewById<View>(R.id.image).performClick()
        // The viewer is started from the publish screen's own intent. Its pager has one page for
        // the one picked image.
        val viewer = launch(Images2Activity::class.java, started(publish, Images2Activity::class.java))
        assertEquals(1, viewer.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)

        publish.findViewById<EditText>(R.id.input_title).setText("第一次花剑比赛")
        publish.findViewById<View>(R.id.add_tag).performClick()
        val topics = ShadowDialog.getLatestDialog() as TopicPickerDialog
        topics.findViewById<EditText>(R.id.input_tag_key).setText("花剑入门")
        topics.addTopicLayout.performClick()
        // Adding the typed topic in the dialog puts it straight into the publish screen's tags.
        assertEquals(listOf("花剑入门"), publish.tags)
        publish.findViewById<View>(R.id.send).performClick()

        // Sending is given up to 15 seconds. The main screen starting my-posts is taken as the
        // sign that the send finished.
        awaitMain(15000) { shadowOf(main).peekNextStartedActivity()?.component?.className == MyPublishActivity::class.java.name }
        val post = Users.call("8030/getmyfenblog", me)["datas"].asJsonArray.single().asJsonObject
        assertEquals("第一次花剑比赛", post["title"].asString)
        // Tags come back as a JSON array and are compared as its text.
        assertEquals("[\"花剑入门\"]", post["taglst"].toString())
        assertEquals(1, post["imglst"].asJsonArray.size())
        // The new topic was also created on the backend, and a keyword search finds exactly it.
        assertEquals("花剑入门", Users.call("8030/gettopic", me, "keyword" to "花剑入门")["datas"].asJsonArray.single().asJsonObject["name"].asString)
        DreamApp.secondaryHelper.readableDatabase.rawQuery("select status from publish_content where title = ?", arrayOf("第一次花剑比赛")).use {
            // The local row remains after a successful send, with status 3.
            it.moveToFirst(); assertEquals(3, it.getInt(0))
        }
    }

    /** The app launched again while a post is still sending: the backend gets the post once. */
    @Test
    fun reopeningTheAppWhileAPostSendsPublishesItOnce() {
        val me = Users.register()
        Users.signIn(me)
        val (_, publish) = openPublish(File(RuntimeEnvironment.getApplication().cacheDir, "once.png"))
        publish.findViewById<EditText>(R.id.input_title).setText("只发一次")
        publish.findViewById<View>(R.id.send).performClick()
        // Starting the main screen again while the send is still in flight stands for the
        // relaunch.
        Users.main(R.id.fencing_content_page_tag)
        // Waits until PublishManager has no current task and nothing pending, so every send has
        // ended before the backend is read.
        awaitMain { PublishManager.currentTask == null && PublishManager.pendingTasks.isEmpty() }
        val posts = Users.call("8030/getmyfenblog", me)["datas"].asJsonArray
        // Exactly one post with this title shows the relaunch did not publish it a second time.
        assertEquals(listOf("只发一次"), posts.map { it.asJsonObject["title"].asString })
    }

    /** A post whose image is gone fails to the drafts (status 2, "publish again" and delete shown); delete removes it. */
    @Test
    fun aFailedPostStaysInDraftsUntilDeleted() {
        Users.signIn(Users.register())
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "gone.png")
        val (main, publish) = openPublish(file)
        publish.findViewById<EditText>(R.id.input_title).setText("草稿里的帖子")
        // The file is deleted after it was picked but before the send, so the upload finds it
        // missing.
        file.delete()
        publish.findViewById<View>(R.id.send).performClick()
        // The failure surfaces as a toast with the file-missing text.
        awaitMain { ShadowToast.getTextOfLatestToast() == "文件不存在！" }

        val content = main.supportFragmentManager.fragments.filterIsInstance<ContentFragment>().single()
        content.requireView().findViewById<View>(R.id.publish_info).performClick()
        // The failed post counts as waiting to publish, so the dialog's waiting count must reach
        // 1.
        awaitMain { !content.publishInfoDialog.refreshLayout.isRefreshing && content.publishInfoDialog.waitPublishCount.text.toString() == "1" }
        content.publishInfoDialog.findViewById<View>(R.id.wait_publish_layout).performClick()
        val drafts = launch(PublishLocalDataActivity::class.java, started(main, PublishLocalDataActivity::class.java))
        val row = drafts.findViewById<RecyclerView>(R.id.recycler_view).itemShowing("草稿里的帖子")!!
        // The draft row offers to publish again.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.publish_again).visibility)
        row.findViewById<View>(R.id.delete).performClick()
        (ShadowDialog.getLatestDialog() as BottomSheet).findViewById<View>(R.id.sure).performClick()
        // Delete asks for confirmation in a bottom sheet. Confirming shows the toast and leaves
        // the drafts screen on its empty page.
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, drafts.emptyDataPage.visibility)
        // The row is gone from the local table too, not only from the screen.
        DreamApp.secondaryHelper.readableDatabase.rawQuery("select count(*) from publish_content where title = ?", arrayOf("草稿里的帖子")).use {
            it.moveToFirst(); assertEquals(0, it.getInt(0))
        }
    }
}
