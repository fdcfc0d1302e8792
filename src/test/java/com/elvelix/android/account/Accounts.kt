/*
 * Test helpers of the account tests: a user registered on the backend stand-in through its own routes
 * (code, then reg, as a phone would), the session set as the app's login callback sets it, and the
 * last toast and started activity.
 */
package com.elvelix.android.account

import android.content.Intent
import android.os.Looper
import app.store.AliCloudSession
import app.store.PrefsStore
import app.util.crypto.Md5Util
import backend.Backend
import com.elvelix.android.DreamApp
import com.elvelix.android.bean.UserData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

object Accounts {
    /** A call to the stand-in as a phone makes it; `user`: the USERID/USER-TOKEN of a session. */
    fun post(path: String, phone: String, body: String, user: UserData? = null): JsonObject {
        val conn = URL(Backend.address() + "/" + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("PHONE", phone)
        conn.setRequestProperty("USERID", user?.userid ?: "")
        conn.setRequestProperty("USER-TOKEN", user?.token ?: "")
        conn.outputStream.use { it.write(body.toByteArray()) }
        return conn.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    /** Registers phone/password on the stand-in (the app sends the password's MD5) and returns its user_data. */
    fun signUp(phone: String, password: String): JsonObject {
        post("8022/gen_auth_code", phone, """{"phone":"$phone","cc":"86"}""")
        val code = Backend.authCode("86", phone)
        return post("8022/reg", phone, """{"code":"$code","pwd":"${Md5Util.md5(password)}"}""").getAsJsonObject("user_data")
    }

    /** A fresh user, logged in as LoginSuccessCallback leaves the app: session and stored user data. */
    fun signIn(phone: String, password: String = "secret1"): UserData {
        val json = signUp(phone, password).toString()
        AliCloudSession.setMobile(phone)
        AliCloudSession.userData = DreamApp.config.fromJson(json, UserData::class.java)
        PrefsStore.putString("server_ali_cloud_user_data", json)
        return AliCloudSession.userData!!
    }

    /** The stand-in's answer code to a password login (a new login also ends the earlier session). */
    fun login(phone: String, password: String): String =
        post("8022/login", phone, """{"pwd":"${Md5Util.md5(password)}"}""").get("rescode").asString

    /** The stand-in's answer code to a signed-in call with this session ("10002": not signed in). */
    fun check(user: UserData): String = post("8022/getuserdata", user.tel ?: "", "{}", user).get("rescode").asString

    /** Sets fields of the stand-in's server settings (Seeds "config"); by reflection, as its Gson classes sit outside the sandbox. */
    fun setConfig(vararg fields: Pair<String, String>) {
        val store = Backend::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        val config = (store.javaClass.getMethod("all", String::class.java).invoke(store, "config") as List<*>)[0]!!
        val set = config.javaClass.getMethod("addProperty", String::class.java, String::class.java)
        fields.forEach { (name, value) -> set.invoke(config, name, value) }
    }

    fun signOut() {
        AliCloudSession.clearSession()
        AliCloudSession.countryCode = "86"
    }

    /** Lets the main looper's clock run on, for the screens' posted and delayed work. */
    fun later(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
