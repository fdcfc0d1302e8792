/*
 * Login jobs: phone and password (agreement gate, wrong password), SMS code for +86 and, through the
 * country-code picker, for another country.
 */
package com.elvelix.android.account

import android.app.Activity
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.store.AliCloudSession
import app.store.PrefsStore
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.login.AgreeProtocolLayout
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.login.LoginActivity2
import com.elvelix.android.ui.login.RegisterCountryActivity
import com.elvelix.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LoginTest {
    /**
     * Starts signed out with country code "86", since the session state outlives each test.
     */
    @Before
    fun loggedOut() = Accounts.signOut()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Ticks the agreement box; without it the login tap stops at a toast.
     */
    private fun Activity.agree() = findViewById<AgreeProtocolLayout>(R.id.select_agree_protocol).iconView.performClick()

    @Test
    fun passwordLoginStoresUserAndOpensMain() {
        val user = Accounts.signUp("13800000701", "secret1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.input_phone, "13800000701")
        login.type(R.id.input_password, "secret1")
        login.findViewById<TextView>(R.id.login).performClick()
        // Without agreement the tap shows only the agree_protocol_first toast and starts nothing.
        assertEquals(login.getString(R.string.agree_protocol_first), Accounts.toast())
        assertNull(Accounts.nextStarted())

        login.agree()
        login.findViewById<TextView>(R.id.login).performClick()
        awaitMain { login.isFinishing }
        assertEquals(MainActivity::class.java.name, Accounts.nextStarted()!!.component!!.className)
        assertEquals(user.get("userid").asString, AliCloudSession.userData!!.userid)
        // The stored user JSON holds the new token, so the session is written to preferences, not
        // only kept in memory.
        assertTrue(PrefsStore.getString("server_ali_cloud_user_data", "").contains(AliCloudSession.userData!!.token!!))
    }

    @Test
    fun passwordLoginRulesAndErrors() {
        Accounts.signUp("13800000702", "secret1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.agree()
        val password = login.findViewById<EditText>(R.id.input_password)
        val eye = login.findViewById<View>(R.id.show_hide_password)
        eye.performClick()
        // The eye switches the field between the visible and hidden password types; a second tap
        // returns it to hidden.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType)
        eye.performClick()
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
        val button = login.findViewById<TextView>(R.id.login)
        // Local checks run before any request, in order: empty phone, then phone format
        // ("2380000000" fails it), then a password under 6 characters ("12345").
        button.performClick()
        assertEquals(login.getString(R.string.phone_not_empty), Accounts.toast())
        login.type(R.id.input_phone, "2380000000")
        button.performClick()
        assertEquals(login.getString(R.string.input_valid_phone_num), Accounts.toast())
        login.type(R.id.input_phone, "13800000702")
        login.type(R.id.input_password, "12345")
        button.performClick()
        assertEquals(login.getString(R.string.input_6_password), Accounts.toast())

        login.type(R.id.input_password, "wrong99")
        button.performClick()
        awaitMain { button.isEnabled }
        assertEquals("密码错误", login.findViewById<TextView>(R.id.error_info).text.toString())
        login.type(R.id.input_phone, "13800000799")
        button.performClick()
        awaitMain { button.isEnabled }
        assertEquals("该手机号未注册", login.findViewById<TextView>(R.id.error_info).text.toString())
        // Neither refused login finishes the screen or keeps a session.
        assertFalse(login.isFinishing)
        assertNull(AliCloudSession.userData)
    }

    /** Password login → SMS login; the code is asked for, typed and accepted. */
    private fun codeLogin(phone: String, cc: String, pick: (LoginActivity2) -> Unit) {
        val user = Accounts.signUp(phone, "secret1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Tapping password_login starts the intent this test uses to build LoginActivity2, the
        // code-login screen.
        login.findViewById<TextView>(R.id.password_login).performClick()
        val intent = Accounts.nextStarted()!!
        val sms = Robolectric.buildActivity(LoginActivity2::class.java, intent).setup().get()
        pick(sms)
        sms.type(R.id.input_phone, phone)
        sms.findViewById<TextView>(R.id.get_auto_code).performClick()
        // The code is stored under the country code the screen sends: "86" by default or the one
        // picked in pick.
        awaitMain { Backend.authCode(cc, phone) != null }
        sms.agree()
        // A five-digit code is refused on the screen with the input_6_auth_code toast before any
        // request.
        sms.type(R.id.input_auth_code, "12345")
        sms.findViewById<TextView>(R.id.login).performClick()
        assertEquals(sms.getString(R.string.input_6_auth_code), Accounts.toast())
        sms.type(R.id.input_auth_code, Backend.authCode(cc, phone))
        sms.findViewById<TextView>(R.id.login).performClick()
        awaitMain { sms.isFinishing }
        assertEquals(MainActivity::class.java.name, Accounts.nextStarted()!!.component!!.className)
        assertEquals(user.get("userid").asString, AliCloudSession.userData!!.userid)
    }

    @Test
    fun smsCodeLogin() = codeLogin("13800000703", "86") {}

    @Test
    fun smsCodeLoginWithPickedCountry() = codeLogin("12025550123", "1") { sms ->
        sms.findViewById<TextView>(R.id.country_number).performClick()
        // The picker is started for a result; request code 567 is checked because receiveResult
        // below answers that request.
        val started = shadowOf(sms).nextStartedActivityForResult
        assertEquals(567, started.requestCode)
        val picker = Robolectric.buildActivity(RegisterCountryActivity::class.java, started.intent).setup().get()
        Accounts.later()
        awaitMain { picker.countries.size == 3 }
        val list = picker.findViewById<RecyclerView>(R.id.recycler_view)
        // The RecyclerView is not laid out by itself in this test; measuring and laying it out at
        // 480x800 creates row holders, without which findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        // The row is found by phone_code "1" rather than by a fixed position in the list.
        val row = picker.countries.indexOfFirst { it.phone_code == "1" }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        assertTrue(picker.isFinishing)
        // Robolectric does not deliver the result by itself; receiveResult hands the picker's
        // result code and intent to the code-login screen.
        shadowOf(sms).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The screen shows "+1" and the session's country code is "1", so Backend.authCode("1",
        // phone) in codeLogin finds the code.
        assertEquals("+1", sms.findViewById<TextView>(R.id.country_number).text.toString())
        assertEquals("1", AliCloudSession.getCountryCode())
    }
}
