/*
 * The screens that are open. Each BaseActivity adds itself to activities in onCreate and removes
 * itself in onDestroy; onResume sets current and onPause clears it and records currentName.
 * MainActivity counts its own instances here, WebJumpAppActivity counts all of them.
 */
package app.display

import android.app.Activity

object ActivityStack {
    @JvmStatic
    val instance: ActivityStack
        get() = this

    @JvmField
    val activities = ArrayList<Activity>()

    @JvmField
    var current: Activity? = null

    @JvmField
    var currentName: String? = null
}
