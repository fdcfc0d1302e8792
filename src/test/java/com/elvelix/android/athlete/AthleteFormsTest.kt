/*
 * Walks the My Athletes forms: creating an athlete from the list, changing and deleting one, and
 * binding a seeded record through review. Each test logs in, opens the list with myAthletes and
 * follows each opened screen with next; pickers are answered with choose and input, uploads with
 * cropped. Each step that ends on the backend is awaited before the next, and the result is read
 * back through ApiConfig.apiService or children. The seeded record is unbound again at the end so
 * other tests can add it.
 */
package com.elvelix.android.athlete

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import backend.Backend
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.bean.CreateChildParam
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.ui.mine.athlete_info.AddAthleteActivity
import com.elvelix.android.ui.mine.athlete_info.AthleteInfoActivity
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity2
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity
import com.elvelix.android.ui.select_country.SelectCountryActivity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class AthleteFormsTest {
    /** "+" > the form; no avatar is refused; a full form creates the athlete and offers to bind the registered one. */
    @Test
    fun createAthleteFromMyAthletes() {
        login()
        val list = myAthletes()
        // The "+" is found by its add2 text anywhere in the window, not by id.
        viewWith(list.window.decorView, list.getString(R.string.add2)).performClick()
        val add = next(AddAthleteActivity::class.java)
        // Creating before an avatar is set is refused with the avatar_not_null toast.
        add.findViewById<View>(R.id.create_btn).performClick()
        assertEquals(add.getString(R.string.avatar_not_null), toast())
        add.findViewById<View>(R.id.avatar_layout).performClick()
        cropped(add)
        // The avatar counts as set only once its uploaded address is filled in.
        await { add.avatarUrl.isNotEmpty() }
        add.inputNameView.text = "张小剑"
        add.findViewById<View>(R.id.select_country_layout).performClick()
        // The country is picked by its row's text and kept as the code FRA, as asserted below.
        pick(add, SelectCountryActivity::class.java) { row(it.findViewById(R.id.recycler_view), "法国").performClick() }
        add.findViewById<View>(R.id.select_sex_layout).performClick()
        // The first sex choice is kept as M.
        choose(0)
        add.findViewById<View>(R.id.select_birthday_layout).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months count from 0, so month 4 is May: the athlete is kept with birthday
            // 2011-05-01.
            updateDate(2011, 4, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        await { add.birthday.isNotEmpty() }
        add.findViewById<View>(R.id.add_height_layout).performClick()
        input("150")
        add.findViewById<View>(R.id.add_weight_layout).performClick()
        input("40")
        add.findViewById<View>(R.id.select_sword_layout).performClick()
        choose(0)
        add.findViewById<View>(R.id.select_sword_hand_layout).performClick()
        choose(1)
        add.findViewById<View>(R.id.create_btn).performClick()
        // On success the form asks whether to bind the registered athlete.
        await { ShadowDialog.getLatestDialog()?.let { shows(it, add.getString(R.string.create_success_is_bind)) } == true }
        // single() also requires the user to have exactly one athlete.
        val child = children().single().userdata!!
        assertEquals(listOf("张小剑", "FRA", "M", "2011-05-01", "150", "40"),
            listOf(child.name, child.country, child.sex, child.birthday, child.height, child.weight))
        tapDialog(R.id.sure)
        val bind = next(BindAthleteActivity::class.java)
        // Accepting opens the bind screen for the created athlete's record, A5001.
        assertEquals("A5001", bind.recordId)
    }

    /** A created athlete's row opens the full form; a change is saved; "delete" removes it. */
    @Test
    fun modifyAndDeleteAthlete() {
        login()
        // Created through the API, skipping the form, so this test starts from an existing
        // athlete.
        ApiConfig.apiService.createChildren(CreateChildParam("group1/M00/a.png", "陈一", "CHN", "F", "2012-01-02",
            "140", "35", "E", "R", "")).execute()
        val list = myAthletes()
        row(list.findViewById(R.id.recycler_view), "陈一").performClick()
        val form = next(ModifyAthleteActivity::class.java)
        await { form.inputNameView.text.toString() == "陈一" }
        form.findViewById<View>(R.id.add_height_layout).performClick()
        input("145")
        form.findViewById<View>(R.id.save_btn).performClick()
        // Saving closes the form; the toast and the stored height are checked after it finishes.
        await { form.isFinishing }
        assertEquals(form.getString(R.string.save_success), toast())
        assertEquals("145", children().single().userdata!!.height)
        // Opened again: the more button's "delete".
        row(list.findViewById(R.id.recycler_view), "陈一").performClick()
        val again = next(ModifyAthleteActivity::class.java)
        await { again.inputNameView.text.toString() == "陈一" }
        // The title bar's right image is the more button; its first choice deletes.
        again.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightImageView.performClick()
        choose(0)
        // The backend list read by children empties once the delete lands.
        await { children().isEmpty() }
    }

    /** An added athlete is viewed, bound with relation and ID photo (none: refused), reviewed, then edited. */
    @Test
    fun bindAthleteRecord() {
        login()
        // Binding A5002 through the API adds the seeded athlete to this user's list.
        ApiConfig.apiService.bindChildren(RegisterCodeParam2("A5002")).execute()
        val list = myAthletes()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        row(rows, "李小锋").performClick()
        val info = next(AthleteInfoActivity::class.java)
        // The info screen is ready once the name is filled in and the bind button is visible.
        await { info.inputNameView.text.toString() == "李小锋" && info.findViewById<View>(R.id.bind_view).visibility == View.VISIBLE }
        info.findViewById<View>(R.id.bind_view).performClick()
        val bind = next(BindAthleteActivity::class.java)
        val submit = bind.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightTxtView
        // Submitting with no ID photo is refused with the upload_user_id toast.
        submit.performClick()
        assertEquals(bind.getString(R.string.upload_user_id), toast())
        bind.findViewById<View>(R.id.select_binding_relation).performClick()
        // The second relation choice is kept as relationtype 1.
        choose(1)
        bind.findViewById<View>(R.id.click_upload_layout).performClick()
        cropped(bind)
        await { bind.picUrl.isNotEmpty() }
        submit.performClick()
        await { ShadowDialog.getLatestDialog()?.let { shows(it, bind.getString(R.string.bind_commit)) } == true }
        val record = ApiConfig.apiService.getApplyRecord(com.elvelix.android.bean.ChildIdParam("A5002")).execute().body()!!.datas!!
        // The application is stored with the chosen relation, status 0 and the uploaded photo's
        // address.
        assertEquals(listOf("李小锋", "1", "0", bind.picUrl), listOf(record.name, record.relationtype, record.status, record.pic))
        list.loadChildren()
        // Until reviewed, the reloaded list marks the athlete under review.
        await { texts(rows).contains(list.getString(R.string.under_review)) }
        // Approving in the back office turns the label into bind_yes after the next reload.
        Backend.reviewChildApply("A5002", true, "")
        list.loadChildren()
        await { texts(rows).contains(list.getString(R.string.bind_yes)) }
        row(rows, "李小锋").performClick()
        // A bound athlete's row opens ModifyAthleteActivity2 rather than the info screen.
        next(ModifyAthleteActivity2::class.java)
        // The seeded athlete is left free for the other tests that add it.
        ApiConfig.apiService.removeChildren(RegisterCodeParam2("A5002")).execute()
    }
}
