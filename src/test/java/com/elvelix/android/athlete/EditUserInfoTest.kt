/*
 * Drives the profile editor from the Mine tab from start to finish. A save with no avatar must be
 * refused with a toast. Then an avatar is fed in as a finished crop, a nickname is typed and a
 * city is picked, and the saved profile is read back from the backend. All steps share one
 * EditUserInfoActivity and its save view, so order matters: the upload must finish, and the
 * picker's result must reach the screen, before the second save.
 */
package com.elvelix.android.athlete

import android.app.Activity
import android.net.Uri
import android.view.View
import app.api.ApiConfig
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.mine.EditUserInfoActivity
import com.elvelix.android.ui.select_address.SelectProvinceCity2Activity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class EditUserInfoTest {
    /** Mine avatar > profile: no avatar is refused; avatar uploaded, nickname and city saved. */
    @Test
    fun editProfileFromMine() {
        login()
        mine().findViewById<View>(R.id.avatar_and_name).performClick()
        val edit = next(EditUserInfoActivity::class.java)
        val save = edit.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightTxtView
        save.performClick()
        // Nothing has been set yet, so the first save stops at the avatar check. The toast is
        // compared with the string resource, not a literal.
        assertEquals(edit.getString(R.string.avatar_not_null), toast())
        // The avatar: the photo dialog, then the crop screen's file (camera and crop are the device's).
        edit.findViewById<View>(R.id.avatar_layout).performClick()
        val cropped = png("avatar.png")
        // The photo helper reads its output file and uri when the result arrives, so both are set
        // before onActivityResult is called with the crop request code.
        edit.photoHelper.outputFile = cropped
        edit.photoHelper.outputUri = Uri.fromFile(cropped)
        edit.onActivityResult(774, Activity.RESULT_OK, null)
        // The upload runs asynchronously, and avatarUrl stays empty until it returns. The final
        // assertion compares the backend's photo with this same value.
        await { edit.avatarUrl.isNotEmpty() }
        edit.inputNickView.setText("剑客小王")
        edit.findViewById<View>(R.id.select_address).performClick()
        pick(edit, SelectProvinceCity2Activity::class.java) {
            row(it.findViewById(R.id.city_list), "广东省").performClick()
            // Tapping the province brings up its cities. The chip at index 1 is the city whose
            // code the backend should store.
            it.flowView.getChildAt(1).performClick()
        }
        save.performClick()
        await { edit.isFinishing }
        val user = ApiConfig.client.getUserData().execute().body()!!.datas!!
        // The city comes back as a code, not a name, so the expected list holds the numeric code
        // of the chosen chip.
        assertEquals(listOf("剑客小王", "440300", edit.avatarUrl), listOf(user.nickname, user.city, user.photo))
    }
}
