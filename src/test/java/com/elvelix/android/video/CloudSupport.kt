/*
 * Helpers of the cloud video tests: a fresh user registered and logged in through the backend stand-in
 * (the session stored as LoginCallback stores it), and albums and uploaded videos made through the app's
 * own VideoAlbumService calls, the upload sent where the upload auth points as UploadManager sends it.
 */
package com.elvelix.android.video

import android.os.Looper
import app.api.ApiConfig
import app.store.AliCloudSession
import app.store.PrefsStore
import app.ui.vip.VipStatus
import backend.Backend
import com.elvelix.android.awaitMain
import com.elvelix.android.DreamApp
import com.elvelix.android.bean.AddCloudAlbumParam
import com.elvelix.android.bean.CreateUploadAuthParam
import com.elvelix.android.bean.GetAuthCodeParam
import com.elvelix.android.bean.RegisterParam
import com.elvelix.android.bean.UserData
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object CloudSupport {
    private var next = (System.nanoTime() % 1_000_000).toInt()

    /** Registers a new phone number, stores its session (privacy policy agreed) and resets the cached VIP state. */
    fun login(): UserData {
        PrefsStore.putInt(2, "privacy_policy_version")
        closeScreens() // screens left by earlier tests
        val phone = "139" + String.format("%08d", next++)
        AliCloudSession.setCountryCode("86")
        AliCloudSession.setMobile(phone)
        AliCloudSession.setUserData(null)
        check(ApiConfig.client.generateAuthCode(GetAuthCodeParam(phone, "86")).execute().body()!!.isSuccess)
        val user = ApiConfig.client.register(RegisterParam(Backend.authCode("86", phone), "pw1")).execute().body()!!.user_data!!
        AliCloudSession.setUserData(user)
        PrefsStore.putString2("server_ali_cloud_user_data", DreamApp.config.toJson(user))
        VipStatus.vipType = "0"
        VipStatus.vipStatus = ""
        VipStatus.vipStopDate = ""
        return user
    }

    /** Switches the session to a user logged in before, as a stored login would. */
    fun use(user: UserData) {
        AliCloudSession.setMobile(user.tel)
        AliCloudSession.setUserData(user)
    }

    /** Finishes the open screens, so a later test's launcher is the only MainActivity. */
    fun closeScreens() = app.display.ActivityStack.instance.activities.toList().forEach { it.finish() }

    fun album(name: String): String {
        check(ApiConfig.errorHandler.addCategory(AddCloudAlbumParam(name)).execute().body()!!.isSuccess)
        return ApiConfig.errorHandler.getCategories().execute().body()!!.datas!!.first { it.catename == name }.categoryid!!
    }

    /** Uploads a small video into the album ("" for none); returns its video id. */
    fun video(title: String, album: String = "", bytes: Int = 2048): String {
        val auth = ApiConfig.errorHandler.createUploadAuth(CreateUploadAuthParam(title, "", "$title.mp4", album, "12")).execute().body()!!.datas!!
        val put = Request.Builder().url(auth.uploadAddress!!).header("Authorization", auth.uploadAuth!!)
            .post(RequestBody.create(MediaType.parse("video/mp4"), ByteArray(bytes))).build()
        OkHttpClient().newCall(put).execute().use { check(it.isSuccessful) }
        return auth.videoId!!
    }

    /** awaitMain that also lets the clock run, for the screens' postDelayed loads. */
    fun await(done: () -> Boolean) = awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /** Starts the launcher, opens the video tab and waits until "my space" shows `count` items. */
    fun openCloudTab(count: Int): Pair<com.elvelix.android.ui.main.MainActivity, album.CloudVideoFragment> {
        val main = org.robolectric.Robolectric.buildActivity(com.elvelix.android.ui.main.MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(com.elvelix.android.R.id.fencing_video_page_tag).performClick()
        lateinit var cloud: album.CloudVideoFragment
        await {
            cloud = main.supportFragmentManager.fragments.filterIsInstance<album.CloudVideoFragment>().firstOrNull()
                ?: return@await false
            cloud.items.size == count
        }
        return main to cloud
    }

    /** Lays the whole list out at once, as scrolling to its end would show the last row. */
    fun layOutAll(list: androidx.recyclerview.widget.RecyclerView) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(100000, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 100000)
    }

    /** Clicks the row at `position` of a list (or the view `id` inside it). */
    fun click(list: androidx.recyclerview.widget.RecyclerView, position: Int, id: Int = 0) {
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == 0) row else row.findViewById(id)).performClick()
    }
}
