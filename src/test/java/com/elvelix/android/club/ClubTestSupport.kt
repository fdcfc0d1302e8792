/*
 * What the club, coach and referee tests share: a user signed in through the backend stand-in (registered
 * with the code it sent, the session kept as the app's login callback keeps it), screens started with the
 * app's own intents, list rows and popup entries clicked as a user would.
 */
package com.elvelix.android.club

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.store.AliCloudSession
import app.store.PrefsStore
import backend.Backend
import com.elvelix.android.DreamApp
import com.elvelix.android.awaitMain
import com.elvelix.android.bean.UserData
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Registers the phone (a new number each test) and keeps its session as LoginCallback does. */
fun signIn(phone: String): UserData {
    val user = com.elvelix.android.logIn(phone)
    PrefsStore.putString2("server_ali_cloud_user_data", DreamApp.config.toJson(user))
    return user
}

inline fun <reified T : Activity> launch(intent: Intent = Intent(RuntimeEnvironment.getApplication(), T::class.java)): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()

/** The screen the activity started last (and clears it), or null. */
fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

/** Lays the list out and clicks the row at the adapter position (or its child view of the id). */
fun clickRow(list: RecyclerView, position: Int, childId: Int = View.NO_ID) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1))
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    (if (childId == View.NO_ID) row else row.findViewById(childId)).performClick()
}

/** Opens a dropdown by its view and picks the entry at [index] of the popup list. */
fun pick(dropdown: View, index: Int, listId: Int) {
    dropdown.performClick()
    val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    clickRow(popup.contentView.findViewById(listId), index)
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Idles the main looper until the list shows [count] rows. */
fun awaitRows(list: RecyclerView, count: Int) = await { list.adapter!!.itemCount == count }

/** awaitMain that also lets the clock run, for work the screens post with a delay (runDelayed: 200 ms). */
fun await(done: () -> Boolean) = awaitMain {
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    done()
}

/** Signs in as the phone's user, registering it the first time (the backend lives as long as the test JVM). */
fun signInAgain(phone: String): UserData {
    AliCloudSession.setCountryCode("86")
    AliCloudSession.setMobile(phone)
    val bean = ApiConfig.client.login(com.elvelix.android.bean.LoginParam("pw123456")).execute().body()!!
    val user = bean.user_data ?: return signIn(phone)
    AliCloudSession.setUserData(user)
    PrefsStore.putString2("server_ali_cloud_user_data", DreamApp.config.toJson(user))
    return user
}

/** The user holding coach T2001 verified (added, applied for and passed by the back office), signed in. */
fun coachHolder(): UserData {
    val user = signInAgain("13800002000")
    val api = ApiConfig.apiService
    if (api.getMyRoles(com.elvelix.android.bean.RegisterCodeParam2("")).execute().body()!!.datas.isNullOrEmpty()) {
        api.addMyRole(com.elvelix.android.bean.RegisterCodeParam2("T2001")).execute()
        api.applyBindMyRole(com.elvelix.android.bean.ApplyRoleParam("王剑", "T2001", "id.png")).execute()
        backend.Coaches.review("T2001", true, "")
    }
    return user
}

fun picture(name: String): java.io.File =
    java.io.File.createTempFile("pic-$name", ".png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }

/** Starts the screen [from] started last, checking its class. */
inline fun <reified T : Activity> follow(from: Activity): T {
    val intent = started(from)!!
    org.junit.Assert.assertEquals(T::class.java.name, intent.component!!.className)
    return launch(intent)
}

/** A parent signed in whose athlete the back office verified (so the parent may write to coaches); its regcode. */
fun parentWithAthlete(phone: String): String {
    signInAgain(phone)
    val api = ApiConfig.apiService
    val mine = ApiConfig.cache.getCertifiedAthlete().execute().body()!!.datas
    if (!mine.isNullOrEmpty()) return mine[0].registerCode!!
    api.createChildren(com.elvelix.android.bean.CreateChildParam("", "赵小锋$phone", "CHN", "M", "2012-01-01",
        "150", "40", "F", "R", "C1001")).execute()
    val code = api.getMyChildren(com.elvelix.android.bean.ChildIdParam("")).execute().body()!!.datas!![0].regcode!!
    api.appBindChild(com.elvelix.android.bean.BindChildParam("赵", "1", code, "p.png")).execute()
    Backend.reviewChildApply(code, true, "")
    return code
}
