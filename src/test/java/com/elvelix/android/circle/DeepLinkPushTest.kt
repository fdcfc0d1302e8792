/*
 * Drives three ways into the app from outside: a link delivered to WebJumpAppActivity on a cold
 * start, the same kind of link while a screen is already open, and a new push token. On a cold
 * start the link is stored, MainActivity is started, and MainActivity then starts WebActivity on
 * the link's page. With a screen open, a ConfirmDialog must be accepted before anything opens. The
 * token case checks the backend's record, not any screen. Users.close() runs after each test, so
 * no activity carries over.
 */
package com.elvelix.android.circle

import android.content.Intent
import android.net.Uri
import android.view.View
import app.dialog.ConfirmDialog
import app.store.PrefsStore
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.push.HuaWeiMessageService
import com.elvelix.android.ui.common.WebJumpAppActivity
import com.elvelix.android.ui.main.MainActivity
import com.elvelix.android.ui.msg.MsgActivity
import com.elvelix.android.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class DeepLinkPushTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /**
     * Builds an explicit ACTION_VIEW intent aimed at WebJumpAppActivity, carrying the link as its
     * data Uri, as a tapped link would arrive.
     */
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri), RuntimeEnvironment.getApplication(), WebJumpAppActivity::class.java)

    /** A fencing:// link on a cold start is stored and MainActivity opens its page; /main_page just opens Main. */
    @Test
    fun linkOpensItsPageThroughMainActivity() {
        // Emptying the stack makes this a cold start: no app screen lies beneath, so no dialog is
        // shown and the link is handed on.
        app.display.ActivityStack.activities.clear()
        val jump = launch(WebJumpAppActivity::class.java, link("fencing://app.example/fencing/discovery/9"))
        assertTrue(jump.isFinishing)
        val mainIntent = started(jump, MainActivity::class.java)
        assertEquals("fencing://app.example/fencing/discovery/9", PrefsStore.getString("uri_info", ""))
        // Recording agreement to policy version 2 lets MainActivity get past its privacy gate, as
        // Users.main does.
        PrefsStore.putInt(2, "privacy_policy_version")
        val main = launch(MainActivity::class.java, mainIntent)
        assertEquals("https://app.example/fencing/discovery/9", started(main, WebActivity::class.java).getStringExtra("web_url"))
        assertEquals("", PrefsStore.getString("jump_info", ""))

        // With /main_page as the path, Main is started with CLEAR_TOP set, which the mask test on
        // the next line checks.
        val home = launch(WebJumpAppActivity::class.java, link("fencing://app.example/main_page"))
        assertTrue(started(home, MainActivity::class.java).flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    /** A link while the app is open: the screen beneath asks first; agreeing opens the page, if it is the app's web host's. */
    @Test
    fun linkWhileTheAppIsOpenAsksFirst() {
        // Leaves MainActivity on the stack, so the links that follow arrive while the app is open.
        val main = Users.main(R.id.first_page_tag)
        launch(WebJumpAppActivity::class.java, link("fencing://other.example/fencing/club/7"))
        (ShadowDialog.getLatestDialog() as ConfirmDialog).findViewById<View>(R.id.sure).performClick()
        // The host is other.example and not the app's web host, so accepting the dialog still
        // starts nothing.
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
        launch(WebJumpAppActivity::class.java, link("fencing://app.example/fencing/club/7"))
        (ShadowDialog.getLatestDialog() as ConfirmDialog).findViewById<View>(R.id.sure).performClick()
        assertEquals("https://app.example/fencing/club/7", started(main, WebActivity::class.java).getStringExtra("web_url"))
    }

    /** The push service's new token goes out with the next request as APP-TOKEN. */
    @Test
    fun newPushTokenIsSentWithTheHeaders() {
        val me = Users.register()
        Users.signIn(me)
        // Delivers the token to the push service directly; the second argument is null.
        Robolectric.buildService(HuaWeiMessageService::class.java).create().get().onNewToken("hms-token-42", null)
        // Opening the message centre makes a request that carries the new token.
        launch(MsgActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MsgActivity::class.java))
        // Polls until the backend has stored the token for this user's id.
        awaitMain { Backend.pushToken(me.id) == "hms-token-42" }
    }
}
