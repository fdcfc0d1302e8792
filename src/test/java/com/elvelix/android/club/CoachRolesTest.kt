/*
 * Tests the screen listing my coach and referee roles: claiming a referee, the validation and
 * submission of its verification, and the info screen once the back office approves. It also
 * checks that a coach already held verified by another user leads to an appeal rather than a
 * claim, and that a verified coach can add and delete a record line. Role state is set up through
 * coachHolder and checked both on screen and directly against the backend through roles().
 */
package com.elvelix.android.club

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.ui.common.BottomSheet
import backend.Coaches
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.ui.mine.bind_authentication.VerifyRefereeActivity
import com.elvelix.android.ui.mine.role_info.CoachRefereeRoleActivity
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity
import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity
import com.elvelix.android.ui.mine.role_info.referee_info.RefereeInfoActivity
import com.elvelix.android.ui.mine.search_person.SearchCoachActivity
import com.elvelix.android.ui.mine.search_person.SearchRefereeActivity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** My coach and referee roles, claiming and verifying one, the coach's record, the referee's info. */
@RunWith(AppTestRunner::class)
class CoachRolesTest {
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    /**
     * The coach and referee blocks are included layouts found by id. Their add_view and
     * status_view are looked up inside each block.
     */
    private fun role(a: CoachRefereeRoleActivity, id: Int): View = a.findViewById(id)
    private fun status(a: CoachRefereeRoleActivity, id: Int) = role(a, id).findViewById<TextView>(R.id.status_view).text.toString()
    /**
     * This queries the signed-in user's roles directly from the backend, bypassing the screens, to
     * confirm what a submission stored.
     */
    private fun roles() = ApiConfig.apiService.getMyRoles(RegisterCodeParam2("")).execute().body()!!.datas!!


    @Test
    fun claimARefereeVerifyItAndSeeItsInfo() {
        // coachHolder leaves T2001 verified for another user. A fresh user is then signed in, who
        // starts with no roles.
        coachHolder()
        signIn("13800002101")
        val mine = launch<CoachRefereeRoleActivity>()
        await { role(mine, R.id.referee).findViewById<View>(R.id.add_view).visibility == View.VISIBLE }
        role(mine, R.id.referee).findViewById<View>(R.id.add_view).performClick()
        val search = follow<SearchRefereeActivity>(mine)
        search.findViewById<TopWhiteAreaLayout>(R.id.top_area).inputKeyView.setText("李正")
        // Setting the key text alone starts the search; no editor action is sent here.
        await { search.searchResults.size == 1 }
        clickRow(search.searchRecyclerView, 0, R.id.add)
        await { ShadowDialog.getLatestDialog() is BottomSheet }
        // The test expects cancelling this sheet to open the verify screen, which is what follow
        // checks.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        val verify = follow<VerifyRefereeActivity>(search)
        verify.findViewById<View>(R.id.watch_sample).performClick()
        follow<com.elvelix.android.ui.mine.bind_authentication.BindSampleActivity>(verify)
        // A whitespace-only name is expected to count as empty.
        verify.inputNameView.setText(" ")
        verify.rightTxtView.performClick()
        assertEquals(text(R.string.name_empty), lastToast())
        verify.inputNameView.setText("李正")
        verify.rightTxtView.performClick()
        assertEquals(text(R.string.upload_user_id), lastToast())
        // uploadFile is called directly with a temp file, skipping the picker; the await waits for
        // the uploaded url.
        verify.uploadFile(picture("referee"))
        await { verify.picUrl.isNotEmpty() }
        verify.rightTxtView.performClick()
        // The new user holds only this referee role, so roles()[0] is it. Its checkstatus becomes
        // "2" once submitted.
        await { roles()[0].checkstatus == "2" }

        // The back office approves R3001, which a freshly launched role screen should show as
        // verified.
        Coaches.review("R3001", true, "")
        val again = launch<CoachRefereeRoleActivity>()
        await { status(again, R.id.referee) == text(R.string.verified) }
        role(again, R.id.referee).performClick()
        val info = follow<RefereeInfoActivity>(again)
        await { info.findViewById<View>(R.id.open_homepage).visibility == View.VISIBLE }
        assertEquals(text(R.string.empty), info.findViewById<TextView>(R.id.fie_level).text.toString())

        // a coach another user holds verified cannot be claimed: the sheet offers an appeal instead
        role(again, R.id.coach).findViewById<View>(R.id.add_view).performClick()
        val coaches = follow<SearchCoachActivity>(again)
        coaches.findViewById<TopWhiteAreaLayout>(R.id.top_area).inputKeyView.setText("王剑")
        await { coaches.searchResults.size == 1 }
        clickRow(coaches.searchRecyclerView, 0, R.id.add)
        await { ShadowDialog.getLatestDialog() is BottomSheet }
        // The first sheet is cancelled; the dialog then shown is expected to be titled
        // can_not_authentication, because T2001 is verified for the coachHolder user.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        assertEquals(text(R.string.can_not_authentication),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun aVerifiedCoachAddsAndDeletesARecordLine() {
        // Signs in the user holding the verified coach T2001, so the coach block opens the coach
        // info.
        coachHolder()
        val mine = launch<CoachRefereeRoleActivity>()
        await { status(mine, R.id.coach) == text(R.string.verified) }
        role(mine, R.id.coach).performClick()
        val info = follow<CoachInfoActivity>(mine)
        await { info.findViewById<View>(R.id.open_homepage).visibility == View.VISIBLE }
        info.tabLayout.getTabAt(1)!!.select()
        val score = info.scoreFragment
        // The score fragment's view is created only after its tab is selected, so both the view
        // and its first row are awaited.
        await { score.view != null && score.loadMoreRecyclerView.adapter!!.itemCount >= 1 }
        score.requireView().findViewById<View>(R.id.add_view).performClick()
        val add = follow<AddCoachScoreActivity>(info)
        add.infoView.text = "执教队员获U14男子花剑冠军"
        add.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightTxtView.performClick()
        // A remark with no contest time is refused with this toast before anything is saved.
        assertEquals(text(R.string.select_contest_time), lastToast())
        add.contestTime = "2025.03.08"
        add.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightTxtView.performClick()
        await { add.isFinishing }
        // The fragment is reloaded by hand after the add screen finishes, so the new line can
        // appear.
        score.loadData(true)
        // This is a lambda so each await pass searches the freshly loaded data for the line.
        val line = { score.datas.indexOfFirst { it.remark == "执教队员获U14男子花剑冠军" } }
        await { line() >= 0 }
        assertEquals("2025.03.08", score.datas[line()].datetime)

        clickRow(score.loadMoreRecyclerView, line(), R.id.more_func)
        // more_func opens a PickerDialog. Item 1 is expected to delete the line, which the final
        // await confirms.
        org.robolectric.Shadows.shadowOf((ShadowDialog.getLatestDialog() as app.ui.common.PickerDialog).listView).performItemClick(1)
        await { line() < 0 }
    }
}
