/*
 * Checks an athlete's competition career: an unverified athlete's career and analysis rows open a
 * demo whose button leads to binding, and once the back office verifies the athlete the career
 * screen lists kept records, adds one, edits one and deletes one. career walks list, form and
 * career screen, and returns the career screen as a controller. The tests pause it while an add or
 * edit form is open and look for the saved change only after resuming it. Each save is also read
 * back from the backend through getAthleteRecord, first page of 10.
 */
package com.elvelix.android.athlete

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.bean.AddAthleteRecordParam
import com.elvelix.android.bean.GetAthleteScoreParam
import com.elvelix.android.ui.match_analysis.ContestInfoDemoActivity
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity
import com.elvelix.android.ui.mine.athlete_score.AthleteScoreActivity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class AthleteScoreTest {
    /** The athlete's form opened from the list, then its career screen (kept as a controller, to pause and resume it). */
    private fun career(list: MyAthleteListActivity, name: String): ActivityController<AthleteScoreActivity> {
        row(list.findViewById(R.id.recycler_view), name).performClick()
        val form = next(ModifyAthleteActivity::class.java)
        await { form.inputNameView.text.toString() == name }
        form.findViewById<View>(R.id.competition_career).performClick()
        // The intent is taken from the shadow application so the career screen can be built here
        // as a controller that the tests keep.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AthleteScoreActivity::class.java.name, intent.component!!.className)
        // setup takes the screen through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(AthleteScoreActivity::class.java, intent).setup()
    }

    /** Career and analysis of an unverified athlete show the demo, whose button binds; once verified it lists records and adds one. */
    @Test
    fun careerRecordsOfAVerifiedAthlete() {
        login()
        val api = ApiConfig.apiService
        // newAthlete returns the athlete's code, which the demo's bind button and every record
        // call use.
        val code = newAthlete("周一剑", "M", "F")
        val list = myAthletes()
        row(list.findViewById(R.id.recycler_view), "周一剑").performClick()
        val form = next(ModifyAthleteActivity::class.java)
        await { form.inputNameView.text.toString() == "周一剑" }
        form.findViewById<View>(R.id.contest_analysis).performClick()
        // Before verification both rows open the same demo screen, titled after the row that
        // opened it.
        assertTrue(shows(next(ContestInfoDemoActivity::class.java), form.getString(R.string.contest_analysis)))
        form.findViewById<View>(R.id.competition_career).performClick()
        val demo = next(ContestInfoDemoActivity::class.java)
        assertTrue(shows(demo, form.getString(R.string.competition_career)))
        demo.findViewById<View>(R.id.bind_view).performClick()
        assertEquals(code, next(BindAthleteActivity::class.java).recordId)
        // Bound and verified by the back office, with one record already kept.
        verify(code, "周")
        // One record is kept on the backend before the career screen opens, so it must be listed
        // at once.
        api.addAthleteRecord(AddAthleteRecordParam(code, "2025.03.08", "广州市击剑公开赛", 3, "U12", "F", "1", "M")).execute()
        list.loadChildren()
        // The list shows bind_yes once the verified athlete is reloaded.
        await { texts(list.window.decorView).contains(list.getString(R.string.bind_yes)) }
        val screen = career(list, "周一剑")
        val score = screen.get()
        // row here serves as the check that the kept record is listed.
        row(score.loadMoreRecyclerView, "广州市击剑公开赛")
        // "+" > the form, filled as a user would, saved.
        score.findViewById<View>(R.id.add_view).performClick()
        val add = next(AddAthleteScoreActivity::class.java)
        // Paused while the form is on top, as a screen behind a new one would be on a device;
        // resumed below, after the save.
        screen.pause()
        add.findViewById<View>(R.id.contest_time_layout).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // Month 5 counts from 0, so it is June: the record is kept with sporttime 2025.06.01.
            updateDate(2025, 5, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        await { add.contestDate.isNotEmpty() }
        add.infoView.text = "深圳俱乐部联赛"
        // The rank is typed as text and comes back from the backend as the string 2.
        add.rankView.text = "2"
        add.findViewById<View>(R.id.group_name_layout).performClick()
        choose(4)
        add.findViewById<View>(R.id.sword_type_layout).performClick()
        choose(0)
        add.findViewById<View>(R.id.category_layout).performClick()
        choose(1)
        add.findViewById<View>(R.id.sex_layout).performClick()
        choose(0)
        // The title bar's right text saves; saving closes the form and toasts add_success.
        add.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightTxtView.performClick()
        await { add.isFinishing }
        assertEquals(add.getString(R.string.add_success), toast())
        val kept = api.getAthleteRecord(GetAthleteScoreParam(code, 1, 10)).execute().body()!!.datas!!
            .map { listOf(it.sporttime, it.sportname, it.rank, it.eventname) }
        // The kept event name joins the group, sex, weapon and category picks into the one label
        // asserted; single on the name skips the record added earlier.
        assertEquals(listOf("2025.06.01", "深圳俱乐部联赛", "2", "U14男子花剑个人"), kept.single { it[1] == "深圳俱乐部联赛" })
        // After the resume the new record's row shows that label in competition_items.
        screen.resume()
        val shown = row(score.loadMoreRecyclerView, "深圳俱乐部联赛")
        assertEquals("U14男子花剑个人", shown.findViewById<TextView>(R.id.competition_items).text.toString())
    }

    /** A record's menu "edit" opens it filled in and saves the change; "delete" removes it and the list empties. */
    @Test
    fun editAndDeleteARecord() {
        login()
        val api = ApiConfig.apiService
        val code = newAthlete("郑一剑", "F", "E")
        verify(code, "郑")
        api.addAthleteRecord(AddAthleteRecordParam(code, "2025.03.08", "广州市击剑公开赛", 3, "U12", "E", "1", "F")).execute()
        val screen = career(myAthletes(), "郑一剑")
        val score = screen.get()
        // Each row's more button opens a menu: choice 0 edits and choice 1 deletes.
        row(score.loadMoreRecyclerView, "广州市击剑公开赛").findViewById<View>(R.id.more_func).performClick()
        choose(0)
        val edit = next(AddAthleteScoreActivity::class.java)
        screen.pause()
        // The edit form is ready once it shows the kept competition name.
        await { edit.infoView.text.toString() == "广州市击剑公开赛" }
        edit.rankView.text = "1"
        edit.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightTxtView.performClick()
        await { edit.isFinishing }
        val kept = api.getAthleteRecord(GetAthleteScoreParam(code, 1, 10)).execute().body()!!.datas!!.single()
        // Only the rank changed; date, name and event label stay as added.
        assertEquals(listOf("2025.03.08", "广州市击剑公开赛", "1", "U12女子重剑个人"),
            listOf(kept.sporttime, kept.sportname, kept.rank, kept.eventname))
        screen.resume()
        // The row's rank text is sort1 formatted with the new rank 1.
        await { texts(score.loadMoreRecyclerView).contains(score.getString(R.string.sort1, "1")) }
        row(score.loadMoreRecyclerView, "广州市击剑公开赛").findViewById<View>(R.id.more_func).performClick()
        choose(1)
        await { score.emptyDataPage.visibility == View.VISIBLE }
        // orEmpty counts a null list as no records.
        assertEquals(0, api.getAthleteRecord(GetAthleteScoreParam(code, 1, 10)).execute().body()!!.datas.orEmpty().size)
    }
}
