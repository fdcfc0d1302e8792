/*
 * What the home and competition tests share: a user registered and logged in through the backend stand-in
 * (auth code, then reg), kept as the app's own LoginCallback keeps it; a call to the stand-in as a web page
 * of the app would make it; MainActivity started past the privacy gate; the main looper run with its clock
 * moving (the screens load after a short delay); a list row laid out; the next activity the app started.
 */
package com.elvelix.android.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.store.AliCloudSession
import app.store.PrefsStore
import backend.Backend
import com.elvelix.android.DreamApp
import com.elvelix.android.awaitMain
import com.elvelix.android.bean.UserData
import com.elvelix.android.ui.main.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlin.random.Random

object HomeSession {
    /** Posts a JSON body to the stand-in (path "8023/addfollow"), signed in as the app's current user if any. */
    fun post(path: String, body: String, phone: String = ""): JsonObject {
        val conn = URL(Backend.address() + "/" + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("PHONE", phone)
        conn.setRequestProperty("CC", "86")
        AliCloudSession.userData?.let {
            conn.setRequestProperty("USERID", it.userid)
            conn.setRequestProperty("USER-TOKEN", it.token)
        }
        conn.outputStream.use { it.write(body.toByteArray()) }
        return conn.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    /** Registers a new user and logs in as LoginCallback does; returns the user. */
    fun login(): UserData {
        AliCloudSession.clearSession()
        val phone = "13" + (100000000 + Random.nextInt(900000000))
        post("8022/gen_auth_code", """{"phone":"$phone","cc":"86"}""")
        val reply = post("8022/reg", """{"code":"${Backend.authCode("86", phone)}","pwd":"pw123456"}""", phone)
        val user = DreamApp.config.fromJson(reply.get("user_data"), UserData::class.java)
        AliCloudSession.setUserData(user)
        PrefsStore.putString2("server_ali_cloud_user_data", DreamApp.config.toJson(user))
        return user
    }

    fun main(): MainActivity {
        PrefsStore.putInt(2, "privacy_policy_version")
        app.display.ActivityStack.instance.activities.toList().forEach { it.finish() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Runs the main looper, its clock moving, until [done] holds. */
    fun await(done: () -> Boolean) = awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /** The row view at [position], the list laid out first. */
    fun row(list: RecyclerView, position: Int): View {
        await { true }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the "sure" button of the confirm dialog that shows last. */
    fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(com.elvelix.android.R.id.sure).performClick()
    }

    fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun nextName(): String? = next()?.component?.className

    /** Starts the activity the intent names, as the system would. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}

/** Picks row [index] of the dropdown (SelectPopup) that shows last. */
fun pickInPopup(index: Int) {
    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    HomeSession.row(popup.contentView.findViewById(com.elvelix.android.R.id.recycler_view), index).performClick()
}
