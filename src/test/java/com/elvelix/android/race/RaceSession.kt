/*
 * Test helpers of the race/order tests: signIn() signs a fresh user up against the backend stand-in (auth
 * code, register) and keeps the session as the app's login callback does (AliCloudSession + the stored user
 * data); awaitTimed() waits as awaitMain does while the main looper's clock runs (delayed posts);
 * productOrder() places a training-product order through the app's ApiService (a precondition, not a job);
 * fromPage() opens a web page in WebActivity and calls its JS bridge as the page would.
 */
package com.elvelix.android.race

import android.content.Intent
import android.os.Looper
import app.api.ApiConfig
import app.store.AliCloudSession
import app.store.PrefsStore
import backend.Backend
import com.elvelix.android.DreamApp
import com.elvelix.android.bean.AddOrderParam
import com.elvelix.android.bean.GetAuthCodeParam
import com.elvelix.android.bean.OrderData
import com.elvelix.android.bean.TradeNoParam
import com.elvelix.android.bean.RegisterParam
import com.elvelix.android.bean.UserData
import com.elvelix.android.ui.web.WebActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

private var phones = 13900000000L + (System.nanoTime() % 1000000) * 100

fun signIn(): UserData {
    val phone = (phones++).toString()
    AliCloudSession.setCountryCode("86")
    AliCloudSession.setMobile(phone)
    ApiConfig.client.generateAuthCode(GetAuthCodeParam(phone, "86")).execute()
    val user = ApiConfig.client.register(RegisterParam(Backend.authCode("86", phone)!!, "pw123456")).execute().body()!!.user_data!!
    AliCloudSession.setUserData(user)
    PrefsStore.putString2("server_ali_cloud_user_data", DreamApp.config.toJson(user))
    return user
}

/** Opens [url] in WebActivity, sends the bridge message {method, params} and returns the intent it started. */
fun fromPage(url: String, method: String, params: Any): Intent {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, WebActivity::class.java).putExtra("web_url", url).putExtra("use_web_title", true)
    val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    web.JsBridge().handle(JSONObject().put("method", method).put("params", params).toString())
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(web).nextStartedActivity
}

/** Like awaitMain, but the main looper's clock runs on too, so delayed posts (runDelayed, countdowns) fire. */
fun awaitTimed(timeoutMs: Long = 8000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for the app")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

fun productOrder(productId: String, num: Int): String =
    ApiConfig.apiService.addOrder(AddOrderParam(productId, num, "")).execute().body()!!.datas!!.tradeno!!

/** The order as the backend now answers it, or null when it is gone. */
fun orderNow(tradeNo: String): OrderData? = ApiConfig.apiService.getSingleOrder(TradeNoParam(tradeNo)).execute().body()!!.datas
