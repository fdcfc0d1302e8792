/*
 * Robolectric tests of the main screen's startup: privacy consent on first run, the five bottom
 * tabs after agreeing, the mine tab's login check and the no-network notice. Each test begins
 * logged out with an empty activity stack. Every MainActivity built through start() is recorded in
 * started and torn down after the test. agreed() stores the consent version before starting, so
 * those tests skip the consent dialog, and shown() reports the one visible fragment after pending
 * transactions are flushed.
 */
package com.elvelix.android.main

import android.net.ConnectivityManager
import android.view.View
import app.callback3.PersonalFragment
import app.firstpage.FirstPageFragment
import app.privacy.dialog.PrivacyPolicyDialog
import app.privacy.dialog.PrivacyUpdateDialog
import app.display.ActivityStack
import app.store.AliCloudSession
import app.store.PrefsStore
import app.ui.common.NoticeDialog
import com.elvelix.android.AppTestRunner
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.logIn
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class MainActivityTest {
    /**
     * Controllers of every MainActivity this test built; close() takes each through pause, stop
     * and destroy, in that lifecycle order.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun loggedOut() {
        // Clears the session user, so a tap on mine takes the logged-out path unless a test calls
        // logIn first.
        AliCloudSession.setUserData(null)
        ActivityStack.instance.activities.clear() // screens other test classes left open in this JVM
    }

    @After
    fun close() {
        // Intents read with nextStartedActivity are only recorded, never built, so these
        // controllers are all there is to close.
        started.forEach { it.pause().stop().destroy() }
    }

    /**
     * The controller is recorded before setup(), so it is still closed if setup throws; setup()
     * runs create through resume, so the consent check has already run when the activity is
     * returned.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()

    /**
     * executePendingTransactions applies a tab switch that a click has committed; single() fails
     * unless exactly one fragment is added and not hidden.
     */
    private fun shown(activity: MainActivity) = activity.supportFragmentManager.also { it.executePendingTransactions() }
        .fragments.single { it.isAdded && !it.isHidden }

    private fun agreed(): MainActivity {
        // Stores the version that agreeing writes (the first test expects 2), so start() takes the
        // already-agreed path.
        PrefsStore.putInt(2, "privacy_policy_version")
        return start()
    }

    @Test
    fun firstRunAsksConsentAndAgreeingShowsTheTabs() {
        val activity = start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyPolicyDialog && dialog.isShowing)
        // Before consent there is no tab bar: no view with first_page_tag exists yet.
        assertNull(activity.findViewById<View>(R.id.first_page_tag))
        dialog.findViewById<View>(R.id.agree).performClick()
        assertEquals(2, PrefsStore.getInt("privacy_policy_version"))
        listOf(R.id.first_page_tag, R.id.competition_page_tag, R.id.fencing_content_page_tag,
            R.id.fencing_video_page_tag, R.id.mine).forEach { assertTrue(activity.findViewById<View>(it) != null) }
        assertTrue(activity.findViewById<View>(R.id.first_page_tag).isSelected)
        assertTrue(shown(activity) is FirstPageFragment)
    }

    @Test
    fun refusingConsentClosesAndAnOldVersionAsksAgain() {
        val activity = start()
        // The consent dialog's exit button refuses.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.exit).performClick()
        assertTrue(activity.isFinishing)
        // Refusing stores nothing, so the value read back is 0.
        assertEquals(0, PrefsStore.getInt("privacy_policy_version"))
        // A stored version of 1, below the 2 that agreeing writes, makes the next start show the
        // update dialog instead of the first-run one.
        PrefsStore.putInt(1, "privacy_policy_version")
        start()
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyUpdateDialog)
    }

    @Test
    fun aSecondStartSkipsConsentAndLoggedOutMineOpensLogin() {
        val activity = agreed()
        // Only checks that the consent dialog is not the latest dialog; another dialog may still
        // be showing.
        assertTrue(ShadowDialog.getLatestDialog() !is PrivacyPolicyDialog)
        activity.findViewById<View>(R.id.mine).performClick()
        // Logged out, a tap on mine starts LoginActivity instead of switching tabs.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aStoredLoginOpensTheMineTab() {
        // The session is stored before start(), so the activity already has it when it is created.
        logIn("13800000401")
        val activity = agreed()
        activity.findViewById<View>(R.id.mine).performClick()
        assertTrue(activity.findViewById<View>(R.id.mine).isSelected)
        assertTrue(shown(activity) is PersonalFragment)
    }

    @Test
    fun aTabTappedWithNoNetworkShowsTheNotice() {
        val activity = agreed()
        // With no active network info, the tap finds no network.
        shadowOf(DreamApp.instance.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.findViewById<View>(R.id.first_page_tag).performClick()
        val dialog = ShadowDialog.getLatestDialog() as NoticeDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.check_network_error), dialog.confirmInfoView.text.toString())
    }
}
