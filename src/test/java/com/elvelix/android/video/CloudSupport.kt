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
}
