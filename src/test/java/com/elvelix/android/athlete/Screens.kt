/*
 * What the athlete-area tests share: a fresh user registered and logged in through the app's own
 * UserService (as the register screen's callback stores it), screens started and followed the way the app
 * starts them (the next started intent), and a text looked up on a screen.
 */
package com.elvelix.android.athlete

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.PickerDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.ApiConfig
import app.store.AliCloudSession
import app.store.PrefsStore
import backend.Backend
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.main.MainActivity
import com.elvelix.android.bean.GetAuthCodeParam
import com.elvelix.android.bean.RegisterParam
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.random.Random

/** Registers a new user with the stand-in's SMS code and keeps the session as LoginCallback does; its userid. */
fun login(): String {
    val phone = "139" + Random.nextInt(10000000, 99999999)
    AliCloudSession.setMobile(phone)
    ApiConfig.client.generateAuthCode(GetAuthCodeParam(phone, "86")).execute()
    val user = ApiConfig.client.register(RegisterParam(Backend.authCode("86", phone)!!, "pwd123")).execute().body()!!.user_data!!
    AliCloudSession.setUserData(user)
    PrefsStore.putString2("server_ali_cloud_user_data", DreamApp.config.toJson(user))
    return user.userid!!
}

fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
    Robolectric.buildActivity(cls, intent).setup().get()

/** The screen the app started last, started from its own intent (fails when it is of another class). */
fun <T : Activity> next(cls: Class<T>): T {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ?: throw AssertionError("no screen started")
    if (intent.component?.className != cls.name) throw AssertionError("started ${intent.component?.className}, not ${cls.name}")
    return start(cls, intent)
}

/** All texts shown under the view. */
fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

fun shows(a: Activity, text: String) = texts(a.window.decorView).any { it.contains(text) }

fun shows(d: android.app.Dialog, text: String) = texts(d.window!!.decorView).any { it.contains(text) }

fun awaitText(a: Activity, text: String) = await { shows(a, text) }

/** Like awaitMain, but lets the main looper's clock run too, so that the screens' delayed loads start. */
fun await(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for the app")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/** The row of the list that shows the text (waits until it is there, laid out after the list's last change). */
fun row(list: RecyclerView, text: String): View {
    await { !list.hasPendingAdapterUpdates() && (0 until list.childCount).any { texts(list.getChildAt(it)).any { t -> t.contains(text) } } }
    return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.contains(text) } }
}

/** Runs the picker the host started for a result, acts on it, and hands its result back to the host. */
fun <T : Activity> pick(host: Activity, cls: Class<T>, act: (T) -> Unit) {
    val started = shadowOf(host).nextStartedActivityForResult ?: throw AssertionError("no picker started")
    if (started.intent.component?.className != cls.name) throw AssertionError("started ${started.intent.component?.className}")
    val picker = start(cls, started.intent)
    act(picker)
    await { picker.isFinishing }
    shadowOf(host).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
}

/** Taps the item of the list dialog shown last (sex, weapon, hand, "delete"). */
fun choose(position: Int) {
    val list = (ShadowDialog.getLatestDialog() as PickerDialog).listView
    list.performItemClick(list.getChildAt(position), position, position.toLong())
}

/** Taps the view of the dialog shown last. */
fun tapDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** A small PNG file, as the camera or the crop screen leaves it. */
fun png(name: String): File {
    val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
    val bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
    f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return f
}

/** MainActivity on its Mine tab, the policy agreed before. */
fun mine(): MainActivity {
    PrefsStore.putInt(2, "privacy_policy_version")
    app.display.ActivityStack.instance.activities.clear() // screens other test classes left open in this JVM
    val main = start(MainActivity::class.java)
    main.findViewById<View>(R.id.mine).performClick()
    await { main.findViewById<View>(R.id.athlete_layout) != null }
    return main
}

/** The view under root that shows exactly the text. */
fun viewWith(root: View, text: String): View = when {
    root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { runCatching { viewWith(root.getChildAt(it), text) }.getOrNull() }
        .firstOrNull() ?: throw AssertionError("no view shows $text")
    else -> throw AssertionError("no view shows $text")
}

/** Hands the photo screen a cropped picture, as the crop screen's result (code 774) would. */
fun cropped(host: app.avatar.AvatarEditActivity) {
    val f = png("crop${System.nanoTime()}.png")
    host.photoHelper.outputFile = f
    host.photoHelper.outputUri = android.net.Uri.fromFile(f)
    host.onActivityResult(774, Activity.RESULT_OK, null)
}

/** Types into the input dialog shown last and saves it. */
fun input(text: String) {
    val d = ShadowDialog.getLatestDialog() as app.ui.common.InputDialog
    d.inputView.setText(text)
    tapDialog(R.id.save_view)
}

/** The user's athletes as the backend lists them. */
fun children() = ApiConfig.apiService.getMyChildren(com.elvelix.android.bean.ChildIdParam("")).execute().body()!!.datas.orEmpty()

/** The user's first athlete, created through the app's service; its code. */
fun newAthlete(name: String, sex: String, sword: String): String {
    ApiConfig.apiService.createChildren(com.elvelix.android.bean.CreateChildParam("group1/M00/a.png", name, "CHN", sex,
        "2012-01-02", "140", "35", sword, "R", "")).execute()
    return children().single().regcode!!
}

/** The athlete bound as the user's own record, then verified as the back office would. */
fun verify(code: String, name: String) {
    ApiConfig.apiService.appBindChild(com.elvelix.android.bean.BindChildParam(name, "1", code, "p.png")).execute()
    Backend.reviewChildApply(code, true, "")
}

fun myAthletes(): com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity =
    start(com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity::class.java)
