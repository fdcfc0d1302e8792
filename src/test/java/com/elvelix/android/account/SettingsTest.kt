/*
 * Settings jobs: check for an update (up to date; a mandatory one downloaded and installed), blocked
 * users (list, unblock), the agreements and About, the hidden developer screen and the test-functions
 * screen's WeChat H5 pay order (it stays unpaid).
 */
package com.elvelix.android.account

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ChoiceDialog
import app.dialog.ConfirmDialog
import app.store.PrefsStore
import app.update.UpgradeDialog
import app.util.ToastUtils
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.setting.AboutFencingActivity
import com.elvelix.android.ui.setting.BlockedPersonActivity
import com.elvelix.android.ui.setting.HideFunctionActivity
import com.elvelix.android.ui.setting.PrivacyActivity
import com.elvelix.android.ui.setting.SettingActivity
import com.elvelix.android.ui.setting.TestFuncActivity
import com.elvelix.android.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/**
 * Each test drives SettingActivity, or a screen one of its rows opens, under Robolectric and reads
 * the outcome from the started intents, the dialogs shown, the latest toast and the backend.
 */
@RunWith(AppTestRunner::class)
class SettingsTest {
    /**
     * JUnit runs this before every test, so each one starts signed out; a test that needs a user
     * signs one in itself before the Settings screen is first read.
     */
    @Before
    fun loggedOut() = Accounts.signOut()

    private val controller = lazy { Robolectric.buildActivity(SettingActivity::class.java).setup() }
    private val settings get() = controller.value.get()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Taps a Settings row (or a row of a screen it opened) and starts the screen it asks for. */
    private inline fun <reified T : Activity> open(from: Activity, row: Int): T {
        from.click(row)
        // The !! fails the test when the tap started no activity.
        val intent = Accounts.nextStarted()!!
        assertEquals(T::class.java.name, intent.component!!.className)
        // Built from the started intent, so the extras the row put in reach the new screen.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Takes the next started intent, requires it to open WebActivity and returns its web_url
     * extra; a missing intent, component or extra fails the test through !!.
     */
    private fun webUrl(): String = Accounts.nextStarted()!!.also {
        assertEquals(WebActivity::class.java.name, it.component!!.className)
    }.getStringExtra("web_url")!!

    @Test
    fun checkUpdateMandatoryDownloadsAndInstalls() {
        settings.click(R.id.check_update)
        // Before setConfig the backend reports no newer version, so the first check only toasts
        // that the app is up to date.
        awaitMain { Accounts.toast() == settings.getString(R.string.already_latest_version) }

        // With update_flag 1 the dialog is the mandatory kind: no close button and not cancelable,
        // as asserted below.
        Accounts.setConfig("version" to "1.3.0", "update_flag" to "1", "update_remark" to "修复问题")
        // The finally puts the backend config back even when the dialog never shows, so later
        // tests see no newer version.
        try {
            settings.click(R.id.check_update)
            awaitMain { ShadowDialog.getLatestDialog() is UpgradeDialog }
        } finally {
            Accounts.setConfig("version" to "1.2.7", "update_flag" to "0", "update_remark" to "")
        }
        val dialog = ShadowDialog.getLatestDialog() as UpgradeDialog
        assertEquals("修复问题", dialog.findViewById<TextView>(R.id.update_content).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.close).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
        // DreamApp sets the storage folders once a process; this JVM's first test may have run in another folder
        ToastUtils.externalCacheDir = settings.externalCacheDir!!
        dialog.findViewById<View>(R.id.official_download).performClick()
        awaitMain { dialog.installer?.installPending == true }
        // Without permission to install packages, the first thing started is the system screen for
        // allowing unknown app sources.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Accounts.nextStarted()!!.action)
        // The downloaded file holds exactly the body the test backend served.
        assertEquals("PK stand-in update package", dialog.installer!!.apkFile!!.readText())

        // Granting that permission, then taking the screen through pause and resume as a return
        // from the system screen would, lets the pending install go ahead: the next intent views
        // the package with the APK MIME type.
        shadowOf(settings.packageManager).setCanRequestPackageInstalls(true)
        controller.value.pause().resume()
        val install = Accounts.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun checkUpdateOptionalFromAppStore() {
        // update_type 0 gives the optional kind: cancelable, with only the app-store button.
        Accounts.setConfig("version" to "1.3.0", "update_type" to "0")
        try {
            settings.click(R.id.check_update)
            awaitMain { ShadowDialog.getLatestDialog() is UpgradeDialog }
        } finally {
            // Restores the lower version and update_type 1 whether or not the dialog showed.
            Accounts.setConfig("version" to "1.2.7", "update_type" to "1")
        }
        val dialog = ShadowDialog.getLatestDialog() as UpgradeDialog
        assertTrue(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.official_download).visibility)
        // Showing the dialog records when the app-store version was checked, in the app-store-info
        // preferences.
        assertTrue(settings.getSharedPreferences("app-store-info", 0).getLong("check_version_time", 0) > 0)
        dialog.findViewById<View>(R.id.app_store_download).performClick()
        // The app-store button opens the market details page for this app's own package name.
        assertEquals("market://details?id=" + settings.packageName, Accounts.nextStarted()!!.dataString)
        // In this kind the close button is shown, and tapping it dismisses the dialog.
        dialog.findViewById<View>(R.id.close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun blockedUsersListedAndUnblocked() {
        // Signed in second, me is the user whose token the posts below carry and whose blocked
        // list is opened.
        val other = Accounts.signIn("13800000721")
        val me = Accounts.signIn("13800000722")
        // Blocking goes straight to the backend; rescode 0 is the success the test requires before
        // opening the list.
        assertEquals("0", Accounts.post("8023/addblock", me.tel!!, """{"touserid":"${other.userid}"}""", me).get("rescode").asString)
        val privacy = open<PrivacyActivity>(settings, R.id.privacy)
        val blocked = open<BlockedPersonActivity>(privacy, R.id.blocked_person)
        val list = blocked.findViewById<RecyclerView>(R.id.recycler_view)
        awaitMain { list.adapter!!.itemCount == 2 } // the blocked user and the load-more footer
        // Robolectric does not lay the list out by itself; without this measure and layout no view
        // holder exists and findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(other.nickname, row.findViewById<TextView>(R.id.name).text.toString())

        // Removing asks for confirmation first; only the dialog's sure button unblocks.
        row.findViewById<View>(R.id.remove).performClick()
        (ShadowDialog.getLatestDialog() as ConfirmDialog).findViewById<View>(R.id.sure).performClick()
        // The awaited check reads me's block list from the backend; an empty list proves the
        // unblock reached it.
        awaitMain { Accounts.post("8023/getblocklist", me.tel!!, "{}", me).getAsJsonArray("datas").size() == 0 }
        Accounts.later()
        // With the only blocked user gone, the screen swaps the list for its empty page.
        awaitMain { blocked.findViewById<View>(R.id.empty_page2).visibility == View.VISIBLE }
    }

    @Test
    fun agreementsAndAbout() {
        // Each agreement row opens WebActivity with a fixed address; only the privacy policy
        // carries a version query.
        settings.click(R.id.user_protocol)
        assertEquals("https://web.example/user-agreement/", webUrl())
        settings.click(R.id.privacy_protocol)
        assertEquals("https://web.example/privacy-policy/?version=v1", webUrl())
        settings.click(R.id.child_protocol)
        assertEquals("https://web.example/child-info-protect/", webUrl())
        // About opens its own screen, whose title bar reads the about_fencing string.
        val about = open<AboutFencingActivity>(settings, R.id.about_fencing)
        assertEquals(about.getString(R.string.about_fencing), about.findViewById<TextView>(R.id.top_title).text.toString())
    }

    @Test
    fun hiddenFunctions() {
        // The hidden developer screen opens from a Settings row like any other.
        val hidden = open<HideFunctionActivity>(settings, R.id.hide_func)
        hidden.click(R.id.modify_network)
        val chooser = ShadowDialog.getLatestDialog() as ChoiceDialog
        // Picking the second choice, index 1, stores 1, relabels the row and closes the chooser.
        shadowOf(chooser.listView).performItemClick(1)
        assertEquals(1, PrefsStore.getInt2("network_config_20230912"))
        assertEquals("当前是正式服，点击切换", hidden.findViewById<TextView>(R.id.modify_network).text.toString())
        assertFalse(chooser.isShowing)

        // The starting value is read rather than assumed, so the check holds whichever way the
        // flag starts: one tap must flip it.
        val shown = PrefsStore.getBoolean2("is_show_request_log")
        hidden.click(R.id.show_request_log)
        assertEquals(!shown, PrefsStore.getBoolean2("is_show_request_log"))

        // A typed address is opened in WebActivity unchanged.
        hidden.findViewById<EditText>(R.id.input_url).setText("https://app.example/fencing/")
        hidden.click(R.id.open_web)
        assertEquals("https://app.example/fencing/", webUrl())
    }

    @Test
    fun testWeChatH5PayStaysUnpaid() {
        val me = Accounts.signIn("13800000723")
        // The order is created on the backend directly; its tradeno is what the test screen is
        // fed.
        val tradeno = Accounts.post("8024/addviporder", me.tel!!, "{}", me).getAsJsonObject("datas").get("tradeno").asString
        val test = open<TestFuncActivity>(settings, R.id.test_func)
        test.findViewById<EditText>(R.id.order_no).setText(tradeno)
        // With an order number but no amount, pay starts nothing.
        test.click(R.id.pay)
        assertNull(Accounts.nextStarted())

        // An amount padded with spaces is still accepted and the pay page starts.
        test.findViewById<EditText>(R.id.money).setText(" 1 ")
        test.click(R.id.pay)
        // lateinit, since the page address is only known inside the awaited check that first sees
        // a started intent.
        lateinit var page: String
        awaitMain { Accounts.nextStarted()?.also { page = it.getStringExtra("web_url")!! } != null }
        // The page is fetched over HTTP and must name the order.
        assertTrue(URL(page).readText().contains(tradeno))
        // Opening the pay page does not pay: the order's status is still 0.
        val status = Accounts.post("api/fencing/getorderstatus", me.tel!!, """{"tradeno":"$tradeno"}""", me)
        assertEquals("0", status.getAsJsonObject("datas").get("status").asString)
    }
}
