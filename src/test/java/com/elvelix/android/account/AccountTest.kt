/*
 * Account jobs: register, reset a forgotten password (from Login), change the password, log out and
 * unregister (from Settings). The expired-session path every signed-in call shares: home/CommentsTest.
 */
package com.elvelix.android.account

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.dialog.ConfirmDialog
import app.store.AliCloudSession
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.login.AgreeProtocolLayout
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.login.ModifyPasswordActivity
import com.elvelix.android.ui.login.RegisterActivity
import com.elvelix.android.ui.login.RetrievePasswordActivity
import com.elvelix.android.ui.main.MainActivity
import com.elvelix.android.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class AccountTest {
    /**
     * The session in AliCloudSession outlives a test, so each test starts signed out with country
     * code "86", the code the Backend.authCode("86", ...) lookups below use.
     */
    @Before
    fun loggedOut() = Accounts.signOut()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<TextView>(id).performClick()

    /** From Login: asks for the code the stand-in's SMS sends and types it. */
    private fun typeCode(screen: Activity, phone: String) {
        screen.type(R.id.input_phone, phone)
        screen.click(R.id.get_auto_code)
        awaitMain { Backend.authCode("86", phone) != null }
        screen.type(R.id.input_auth_code, Backend.authCode("86", phone))
    }

    /**
     * Under Robolectric a click only records the started intent; the next screen is built from
     * that intent so its extras arrive as on a device.
     */
    private inline fun <reified T : Activity> fromLogin(button: Int): T {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(button)
        // nextStarted takes the recorded intent off the queue, so a later nextStarted sees only
        // screens started after this one.
        return Robolectric.buildActivity(T::class.java, Accounts.nextStarted()).setup().get()
    }

    private fun settings(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun registerLogsInAndOpensMain() {
        val reg = fromLogin<RegisterActivity>(R.id.new_user_register)
        typeCode(reg, "13800000711")
        reg.type(R.id.input_password, "secret1")
        reg.findViewById<AgreeProtocolLayout>(R.id.select_agree_protocol).iconView.performClick()
        reg.click(R.id.register)
        awaitMain { reg.isFinishing }
        assertEquals(MainActivity::class.java.name, Accounts.nextStarted()!!.component!!.className)
        assertEquals("0", Accounts.check(AliCloudSession.userData!!))
        assertEquals("0", Accounts.login("13800000711", "secret1"))

        Accounts.signOut()
        val again = fromLogin<RegisterActivity>(R.id.new_user_register)
        typeCode(again, "13800000711")
        again.type(R.id.input_password, "secret2")
        again.findViewById<AgreeProtocolLayout>(R.id.select_agree_protocol).iconView.performClick()
        again.click(R.id.register)
        awaitMain { again.findViewById<TextView>(R.id.register).isEnabled }
        assertEquals("该手机号已注册", again.findViewById<TextView>(R.id.error_info).text.toString())
        assertNull(AliCloudSession.userData)
    }

    @Test
    fun resetForgottenPassword() {
        Accounts.signUp("13800000712", "secret1")
        val reset = fromLogin<RetrievePasswordActivity>(R.id.forget_password)
        typeCode(reset, "13800000712")
        // This always differs from the issued code: "000000" unless that is the issued code, else
        // "111111".
        reset.type(R.id.input_auth_code, "000000".takeIf { it != Backend.authCode("86", "13800000712") } ?: "111111")
        reset.type(R.id.input_password, "newpass1")
        reset.click(R.id.complete)
        awaitMain { reset.findViewById<TextView>(R.id.complete).isEnabled }
        assertEquals("验证码错误", Accounts.toast())
        // After the refused code the old password still logs in with "0", so nothing changed.
        assertEquals("0", Accounts.login("13800000712", "secret1"))

        reset.type(R.id.input_auth_code, Backend.authCode("86", "13800000712"))
        reset.click(R.id.complete)
        awaitMain { reset.isFinishing }
        assertEquals(reset.getString(R.string.modify_pwd_success), Accounts.toast())
        // After the reset the old password answers "1" and the new one "0".
        assertEquals("1", Accounts.login("13800000712", "secret1"))
        assertEquals("0", Accounts.login("13800000712", "newpass1"))
    }

    @Test
    fun changePasswordFromSettings() {
        Accounts.signIn("13800000713", "secret1")
        val settings = settings()
        settings.click(R.id.modify_pwd)
        val modify = Robolectric.buildActivity(ModifyPasswordActivity::class.java, Accounts.nextStarted()).setup().get()
        // Each password row is its own view holding an input_password, so the EditText is looked
        // up inside the row's id.
        fun field(id: Int) = modify.findViewById<android.view.View>(id).findViewById<EditText>(R.id.input_password)
        field(R.id.old_pwd).setText("secret1")
        field(R.id.new_pwd).setText("newpass1")
        field(R.id.re_new_pwd).setText("newpass2")
        modify.click(R.id.save)
        // Mismatched new passwords are refused on the screen without a request, so the toast is
        // read at once with no awaitMain.
        assertEquals(modify.getString(R.string.pwd_not_equal), Accounts.toast())

        field(R.id.old_pwd).setText("wrong11")
        field(R.id.re_new_pwd).setText("newpass1")
        modify.click(R.id.save)
        awaitMain { modify.findViewById<TextView>(R.id.save).isEnabled }
        assertEquals("原密码错误", Accounts.toast())

        field(R.id.old_pwd).setText("secret1")
        modify.click(R.id.save)
        awaitMain { modify.isFinishing }
        assertEquals("1", Accounts.login("13800000713", "secret1"))
        assertEquals("0", Accounts.login("13800000713", "newpass1"))
    }

    /**
     * Taps a Settings row, confirms its ConfirmDialog and checks the common ending: Settings
     * finishes, Login starts and the session is cleared.
     */
    private fun confirmFromSettings(row: Int): SettingActivity {
        val settings = settings()
        settings.click(row)
        (ShadowDialog.getLatestDialog() as ConfirmDialog).findViewById<TextView>(R.id.sure).performClick()
        awaitMain { settings.isFinishing }
        assertEquals(LoginActivity::class.java.name, Accounts.nextStarted()!!.component!!.className)
        assertNull(AliCloudSession.userData)
        return settings
    }

    @Test
    fun logoutAndUnregister() {
        val user = Accounts.signIn("13800000714")
        confirmFromSettings(R.id.logout)
        assertEquals("10002", Accounts.check(user))

        Accounts.signIn("13800000715")
        confirmFromSettings(R.id.unregister_account)
        // After unregistering, the account's password answers "1", as a wrong password does.
        assertEquals("1", Accounts.login("13800000715", "secret1"))
    }
}
