/*
 * Tests the comment pages of a competition against the backend reached through HomeSession.
 * Comments are seeded with HomeSession.post after HomeSession.login, so call order matters: post
 * signs with whichever user logged in last, and that decides whose comment is whose. A page is
 * built with the event code and thread type as extras and waited on by loaded. Taps go through
 * row, next and open, and results are read from the activity's comments list, the intents it
 * starts, the latest toast and the files it writes.
 */
package com.elvelix.android.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.home.HomeSession.await
import com.elvelix.android.home.HomeSession.confirm
import com.elvelix.android.home.HomeSession.next
import com.elvelix.android.home.HomeSession.row
import com.elvelix.android.ui.comments.ContestCommentsActivity
import com.elvelix.android.ui.comments.ReplyCommentsActivity
import com.elvelix.android.ui.common.AppealActivity
import com.elvelix.android.ui.common.ComplaintsActivity
import com.elvelix.android.ui.common.WebAudioActivity
import com.elvelix.android.ui.common.WebPdfActivity
import com.elvelix.android.ui.web.WebActivity
import com.elvelix.android.ui.login.LoginActivity
import app.store.AliCloudSession
import app.util.ToastUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URLEncoder

@RunWith(AppTestRunner::class)
class CommentsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The comments page of a competition (type "0" users' threads, "1" official notices), loaded. */
    private fun comments(code: String, type: String = "0"): ContestCommentsActivity {
        // string_param1 carries the event code, which is read back as contestId, and string_param2
        // carries the thread type.
        val intent = Intent(app, ContestCommentsActivity::class.java).putExtra("string_param1", code).putExtra("string_param2", type)
        return loaded(Robolectric.buildActivity(ContestCommentsActivity::class.java, intent).setup().get())
    }

    /** Waits for the first page of comments (the count shows once they are in). */
    private fun loaded(page: ContestCommentsActivity): ContestCommentsActivity {
        // Waiting for the refresh to stop as well as for the count to show keeps callers from
        // reading comments mid-load.
        await { page.findViewById<TextView>(R.id.thread_count).text.isNotEmpty() && !page.refreshLayout.isRefreshing }
        return page
    }

    /**
     * Gives -1 while the comment is not listed, which is why the waits compare with >= 0 or use
     * getOrNull.
     */
    private fun position(page: ContestCommentsActivity, content: String) = page.comments.indexOfFirst { it.content == content }

    /**
     * The dialog must already be open, so a test taps write_comment or a comment body first.
     */
    private fun send(dialog: app.comment.WriteCommentDialog, text: String) {
        dialog.commentInput.setText(text)
        dialog.findViewById<View>(R.id.send).performClick()
    }

    /** The page's JS openCommentsPage opens the comments; an empty post is refused, a post with an image is listed. */
    @Test
    fun openFromPageAndPostComment() {
        HomeSession.login()
        val web = Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java)
            .putExtra("web_url", "https://competition.example/fencing/game-intro/?sportcode=E1002")).setup().get()
        web.JsBridge().handle("""{"method":"openCommentsPage","params":{"code":"E1002","type":"0"}}""")
        // The bridge starts the comments page asynchronously, so the test waits until a start is
        // recorded before taking it with next.
        await { shadowOf(app).peekNextStartedActivity() != null }
        val page = loaded(HomeSession.open(next()!!))
        assertEquals("E1002", page.contestId)
        page.findViewById<View>(R.id.write_comment).performClick()
        // Whitespace alone counts as empty, so nothing is posted and the not-empty toast shows.
        send(page.writeCommentDialog, "  ")
        assertEquals(app.getString(R.string.thread_not_empty), ShadowToast.getTextOfLatestToast())
        // Calling the upload callback directly attaches the image without a real picker or upload;
        // the posted comment then carries it with filetype 1.
        page.onUrlReceived("group1/M00/photo.png") // the picked photo as the upload answers it
        send(page.writeCommentDialog, "比赛场地在哪里？")
        await { position(page, "比赛场地在哪里？") >= 0 }
        val posted = page.comments[position(page, "比赛场地在哪里？")]
        assertEquals(listOf("1" to "group1/M00/photo.png"), posted.attachment!!.map { it.filetype to it.url })
        // candel 1 marks the poster's own comment as deletable.
        assertEquals("1", posted.candel)
    }

    /** Reply to a comment and in its thread, report its writer, block him, delete one's own. */
    @Test
    fun replyReportBlockAndDelete() {
        HomeSession.login()
        HomeSession.post("8023/addcomment", """{"eventcode":"E1003","content":"别人的评论","attachment":[]}""")
        // Logging in again registers a second user, so the first comment belongs to someone else
        // and the page is viewed as the writer of the second.
        HomeSession.login()
        HomeSession.post("8023/addcomment", """{"eventcode":"E1003","content":"我的评论","attachment":[]}""")
        val page = comments("E1003")
        assertEquals(2, page.comments.size)
        val list = page.loadMoreRecyclerView
        // reply from the list (tap the comment), then the thread shows it and takes a second reply
        row(list, position(page, "别人的评论")).findViewById<View>(R.id.comment_content).performClick()
        send(page.replyCommentDialog, "同问")
        // A reply from the list shows up as a subcomment of the tapped comment once the list
        // reloads.
        await { page.comments.getOrNull(position(page, "别人的评论"))?.subcomment?.size == 1 }
        row(list, position(page, "别人的评论")).findViewById<View>(R.id.reply_layout).performClick()
        val thread: ReplyCommentsActivity = HomeSession.open(next()!!)
        await { thread.topComment != null && thread.replyList.size == 1 }
        assertEquals("别人的评论", thread.topComment!!.content)
        thread.findViewById<View>(R.id.write_comment).performClick()
        send(thread.replyCommentDialog, "我也想知道")
        await { thread.replyList.map { it.content } == listOf("同问", "我也想知道") }
        // the other user's comment: report, then block; his comment leaves the list
        val other = page.comments[position(page, "别人的评论")]
        row(list, position(page, "别人的评论")).findViewById<View>(R.id.more_func).performClick()
        // Another user's comment offers reply, report and shield, so index 1 below is report and
        // index 2 further down is shield.
        assertEquals(listOf(R.string.reply, R.string.report, R.string.shield), page.moreFuncDialog.funcs.map { it.titleRes })
        row(page.moreFuncDialog.findViewById(R.id.recycler_view), 1).performClick()
        val report = next()!!
        assertEquals(ComplaintsActivity::class.java.name, report.component!!.className)
        // The complaint page is told whom to report through the writer's user id.
        assertEquals(other.userinfo!!.userid, report.getStringExtra("string_param1"))
        row(list, position(page, "别人的评论")).findViewById<View>(R.id.more_func).performClick()
        row(page.moreFuncDialog.findViewById(R.id.recycler_view), 2).performClick()
        // Blocking asks for confirmation, and only after sure does the writer's comment leave the
        // list.
        confirm()
        await { page.comments.map { it.content } == listOf("我的评论") }
        // my own comment: delete
        row(list, 0).findViewById<View>(R.id.more_func).performClick()
        // One's own comment offers delete in place of report and shield, so index 1 here is
        // delete.
        assertEquals(listOf(R.string.reply, R.string.del), page.moreFuncDialog.funcs.map { it.titleRes })
        row(page.moreFuncDialog.findViewById(R.id.recycler_view), 1).performClick()
        confirm()
        await { page.comments.isEmpty() && page.emptyDataPage.visibility == View.VISIBLE }
    }

    /** A report needs a reason; with one (and a photo) it is sent and the page closes. */
    @Test
    fun reportNeedsReason() {
        val user = HomeSession.login()
        val intent = Intent(app, ComplaintsActivity::class.java).putExtra("string_param1", user.userid)
        val report = Robolectric.buildActivity(ComplaintsActivity::class.java, intent).setup().get()
        report.findViewById<View>(R.id.commit).performClick()
        // Commit without a reason is refused with a toast and the page stays open.
        assertEquals(app.getString(R.string.select_complaints_reason), ShadowToast.getTextOfLatestToast())
        report.findViewById<View>(R.id.complaints_reason2).performClick()
        report.inputContentView.setText("发布广告")
        report.onUrlReceived("group1/M00/proof.png")
        report.findViewById<View>(R.id.commit).performClick()
        await { report.isFinishing }
        assertEquals(app.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast())
    }

    /** Saving the service QR picture asks for the storage permission first, then writes the picture. */
    @Test
    fun appealSavesQrPicture() {
        val appeal = Robolectric.buildActivity(AppealActivity::class.java).setup().get()
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wechat_fencing.png")
        // Deleting any earlier copy makes the size check below prove that this run wrote the file.
        file.delete()
        appeal.findViewById<View>(R.id.save_image).performClick()
        val asked = shadowOf(appeal).lastRequestedPermission
        // The same request code is passed back below with every permission granted.
        assertEquals(101, asked.requestCode)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // Granting in the shadow application does not reach the activity by itself, so the test
        // delivers the permission result directly.
        appeal.onRequestPermissionsResult(101, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        await { file.length() > 0 }
        // The saved picture must have exactly the bundled asset's byte count.
        assertEquals(app.assets.open("img_wechat_code.png").use { it.readBytes().size }.toLong(), file.length())
    }

    /** The official notices' PDF opens in the PDF viewer, an audio attachment in the audio page. */
    @Test
    fun attachmentsOpenPdfAndAudio() {
        HomeSession.login()
        HomeSession.post("8023/addcomment", """{"eventcode":"E1001","content":"赛前说明录音",
            "attachment":[{"filetype":"3","url":"fencing/brief.mp3","filename":"说明.mp3"}]}""")
        val threads = comments("E1001")
        threads.findViewById<View>(R.id.official_msg).performClick()
        val official = loaded(HomeSession.open(next()!!))
        // The inner row call lays out the first notice's file list and taps its first entry, which
        // opens the PDF viewer.
        row(row(official.loadMoreRecyclerView, 0).findViewById(R.id.file_list), 0).performClick()
        val pdf: WebPdfActivity = HomeSession.open(next()!!)
        // The viewer page receives the attachment's full URL, URL-encoded as its file parameter.
        assertEquals("file:///android_asset/pdf-web/web/viewer.html?file=" + URLEncoder.encode("https://media.example/fencing/E1001-rules.pdf", "utf-8"),
            shadowOf(pdf.webView).lastLoadedUrl)
        val audioRow = row(threads.loadMoreRecyclerView, position(threads, "赛前说明录音"))
        // The audio was posted with a relative url; the page that opens receives it with the media
        // host in front.
        row(audioRow.findViewById(R.id.file_list), 0).performClick()
        val audio: WebAudioActivity = HomeSession.open(next()!!)
        assertEquals("file:///android_asset/play-audio.html?file=" + URLEncoder.encode("https://media.example/fencing/brief.mp3", "utf-8"),
            shadowOf(audio.webView).lastLoadedUrl)
    }

    /** An attachment the server no longer has (404): the download fails and no file is kept. */
    @Test
    fun aMissingAttachmentFileIsNotSavedAsDownloaded() {
        HomeSession.login()
        HomeSession.post("8023/addcomment", """{"eventcode":"P3","content":"报名表请下载",
            "attachment":[{"filetype":"4","url":"fencing/entry-form.docx","filename":"报名表.docx"}]}""")
        val threads = comments("P3")
        row(row(threads.loadMoreRecyclerView, 0).findViewById(R.id.file_list), 0).performClick()
        val failed = app.getString(R.string.download_fail)
        // Either the failure toast or a started activity ends the wait, and the asserts below
        // decide which of the two happened.
        await { ShadowToast.getTextOfLatestToast() == failed || shadowOf(app).peekNextStartedActivity() != null }
        // No started intent may carry an action; next() returning null passes too.
        assertEquals(null, next()?.action)
        assertEquals(failed, ShadowToast.getTextOfLatestToast())
        // The failed download must not leave a file under the name shown for the attachment.
        assertFalse(File(ToastUtils.downloadDir, "报名表.docx").exists())
    }

    /** Comments come 20 a page: scrolling to the end loads the rest; the count shows them all. */
    @Test
    fun commentsLoadByPages() {
        HomeSession.login()
        // 21 comments, one more than the page size of 20.
        repeat(21) { HomeSession.post("8023/addcomment", """{"eventcode":"P1","content":"第${it + 1}条","attachment":[]}""") }
        val page = comments("P1")
        assertEquals(20, page.comments.size)
        // Newest first: the last one posted heads the first page, while the count already shows
        // all 21.
        assertEquals("第21条", page.comments[0].content)
        assertTrue(page.findViewById<TextView>(R.id.thread_count).text.contains("21"))
        // Laying out row 19, the last of the first page, triggers loading the next page.
        row(page.loadMoreRecyclerView, 19)
        await { page.comments.size == 21 }
        assertEquals("第1条", page.comments[20].content)
    }

    /** An expired session answers 10002: the post is refused, the session dropped and the login page opened. */
    @Test
    fun expiredSessionSendsToLogin() {
        HomeSession.login()
        val page = comments("E1002")
        // Logging out on the server ends the token while the app still holds its user data, so the
        // next post from the page is rejected.
        HomeSession.post("8022/logout", "{}")
        page.findViewById<View>(R.id.write_comment).performClick()
        send(page.writeCommentDialog, "还在吗")
        // The app drops its stored session on that answer; the toast and the login start are
        // checked afterwards.
        await { !AliCloudSession.hasUserData() }
        assertEquals(app.getString(R.string.login_please), ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, HomeSession.nextName())
    }
}
