/*
 * Test helpers of the circle/VIP/web tests: users registered on the backend stand-in over HTTP (code, then
 * reg, as the register screen does), the app signed in as its login callback does, calls to the stand-in as
 * another user would make them, and MainActivity opened past the privacy gate on one of its tabs.
 */
package com.elvelix.android.circle

import android.os.Looper
import app.display.ActivityStack
import app.store.AliCloudSession
import app.store.PrefsStore
import backend.Backend
import com.elvelix.android.DreamApp
import com.elvelix.android.bean.UserData
import com.elvelix.android.ui.main.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicLong

class User(val phone: String, val data: JsonObject) {
    val id: String get() = data["userid"].asString
}

object Users {
    /** The screens a test opened; close() ends them, so no MainActivity outlives its test. */
    val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    fun close() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        ActivityStack.activities.clear()
    }

    private val http = OkHttpClient()
    private val next = AtomicLong(13_000_000_000L + System.nanoTime() % 900_000_000L)

    fun register(): User {
        val phone = next.incrementAndGet().toString()
        call("8022/gen_auth_code", null, "phone" to phone)
        val reply = call("8022/reg", null, "code" to Backend.authCode("86", phone)!!, "pwd" to "pw123456", phone = phone)
        return User(phone, reply.getAsJsonObject("user_data"))
    }

    /** Signs the app in as LoginCallback does: the session in memory and its JSON in the preferences. */
    fun signIn(user: User) {
        AliCloudSession.setMobile(user.phone)
        AliCloudSession.setUserData(DreamApp.config.fromJson(user.data, UserData::class.java))
        PrefsStore.putString2("server_ali_cloud_user_data", user.data.toString())
    }

    /** POSTs to the stand-in as `user` (null: signed out); fails unless it answers rescode 0. */
    fun call(path: String, user: User?, vararg body: Pair<String, Any>, phone: String = user?.phone ?: ""): JsonObject {
        val json = DreamApp.config.toJson(body.toMap())
        val request = Request.Builder().url("${Backend.address()}/$path")
            .header("PHONE", phone).header("CC", "86")
            .header("USERID", user?.id ?: "").header("USER-TOKEN", user?.data?.get("token")?.asString ?: "")
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build()
        val reply = http.newCall(request).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
        check(reply["rescode"].asString == "0") { "$path: $reply" }
        return reply
    }

    /** MainActivity past the privacy gate (agreed to version 2), its tab `tabId` clicked. */
    fun main(tabId: Int): MainActivity {
        PrefsStore.putInt(2, "privacy_policy_version")
        ActivityStack.activities.clear() // screens of earlier tests, which no one closed
        val main = Robolectric.buildActivity(MainActivity::class.java).also { opened += it }.setup().get()
        main.findViewById<android.view.View>(tabId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }
}

/** Starts the activity that `intent` names (as the system would) and returns it. */
fun <T : android.app.Activity> launch(cls: Class<T>, intent: android.content.Intent): T =
    Robolectric.buildActivity(cls, intent).also { Users.opened += it }.setup().get()
