/*
 * Tests the list of my clubs: adding a club through FindClubActivity2, the verification form and
 * its rejection, and modifying and then deleting a verified club. Each test signs in a new phone,
 * so its club list starts empty. Backend state is prepared directly through the api and the
 * Backend review calls. Results are checked both on screen and through myClubs(), which reads the
 * signed-in user's clubs from the backend.
 */
package com.elvelix.android.club

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import app.ui.common.BottomSheet
import app.ui.common.PickerDialog
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.ui.club.MyClubsActivity
import com.elvelix.android.ui.club.VerifyClubActivity
import com.elvelix.android.ui.club.info.ClubInfoActivity
import com.elvelix.android.ui.club.info.ModifyClubActivity
import com.elvelix.android.ui.club.search.FindClubActivity2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** My clubs by check status, adding a club, verifying it, modifying and deleting it. */
@RunWith(AppTestRunner::class)
class MyClubsTest {
    private fun text(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)

    /**
     * This reads the signed-in user's clubs straight from the backend, including each club's
     * checkstatus and delegationdata.
     */
    private fun myClubs() = ApiConfig.apiService.getMyDelegation(RegisterCodeParam2("")).execute().body()!!.datas!!


    @Test
    fun addAClubFromMyClubsThenItsStatusOpensItsScreen() {
        signIn("13800001101")
        val mine = launch<MyClubsActivity>()
        // The new user has no clubs, so the empty page appears once loading finishes.
        await { mine.findViewById<View>(R.id.empty_page).visibility == View.VISIBLE }
        mine.findViewById<TopWhiteAreaLayout>(R.id.top_area).rightTxtView.performClick()
        val find = follow<FindClubActivity2>(mine)
        find.inputNameView.setText("剑锋")
        await { find.clubList.size == 1 }
        clickRow(find.loadMoreRecyclerView, 0, R.id.add)
        await { ShadowDialog.getLatestDialog() is BottomSheet }
        // Confirming the add sheet is expected to start VerifyClubActivity with the club code
        // C1001 in "string_param1".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        started(find)!!.let {
            assertEquals(VerifyClubActivity::class.java.name, it.component!!.className)
            assertEquals("C1001", it.getStringExtra("string_param1"))
        }
        // the list follows (MyClubChangedEvent); not yet verified: the row opens the club's info
        val list = mine.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        await { list.adapter!!.itemCount == 1 }
        // An unverified row opens ClubInfoActivity for the club, not the modify screen opened in
        // the last test.
        clickRow(list, 0)
        assertEquals(text(R.string.no_certification),
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.status_view).text.toString())
        started(mine)!!.let {
            assertEquals(ClubInfoActivity::class.java.name, it.component!!.className)
            assertEquals("C1001", it.getStringExtra("string_param1"))
        }

        // a club someone verified already cannot be verified again: the sheet offers an appeal
        find.inputNameView.setText("南粤")
        await { find.clubList.size == 1 && find.clubList[0].regcode == "C1002" }
        clickRow(find.loadMoreRecyclerView, 0, R.id.add)
        // isShowing is awaited as well, because the sheet from the first add is still the latest
        // dialog until the new one appears.
        await { ShadowDialog.getLatestDialog() is BottomSheet && ShadowDialog.getLatestDialog().isShowing }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        val appeal = ShadowDialog.getLatestDialog()
        assertEquals(text(R.string.can_not_authentication_club), appeal.findViewById<TextView>(R.id.confirm_info).text.toString())
        // By now the user has two clubs, and the test expects their statuses in the order the
        // backend returns them.
        assertEquals(listOf("4", "0"), myClubs().map { it.checkstatus })
    }

    @Test
    fun verifyAskForNameAndPhotosAndShowsTheReview() {
        signIn("13800001102")
        // The club is added through the api, so ClubInfoActivity can load C1001 directly.
        ApiConfig.apiService.addMyDelegation(RegisterCodeParam2("C1001")).execute()
        val info = launch<ClubInfoActivity>(Intent(org.robolectric.RuntimeEnvironment.getApplication(), ClubInfoActivity::class.java)
            .putExtra("string_param1", "C1001"))
        await { info.inputNameView.text.toString() == "北京剑锋击剑俱乐部" }
        info.bindView.performClick()
        val verify = follow<VerifyClubActivity>(info)
        verify.findViewById<View>(R.id.sample).performClick()
        follow<com.elvelix.android.ui.club.sample.BindSample1Activity>(verify)
        verify.findViewById<View>(R.id.sample2).performClick()
        follow<com.elvelix.android.ui.club.sample.BindSample2Activity>(verify)
        val send = verify.rightTxtView
        send.performClick()
        // The form checks in a fixed order: name first, then the ID card, then the licence, one
        // toast per missing item.
        assertEquals(text(R.string.name_empty1), lastToast())
        verify.inputNameView.setText("张教练")
        send.performClick()
        assertEquals(text(R.string.upload_id_card), lastToast())
        // Clicking the upload area and dismissing its dialog comes before uploadFile. The test
        // then expects that upload in photoUrl1, and after click_upload_layout2 in photoUrl2.
        verify.findViewById<View>(R.id.click_upload_layout).performClick()
        ShadowDialog.getLatestDialog().dismiss()
        verify.uploadFile(picture("idcard"))
        await { verify.photoUrl1.isNotEmpty() }
        send.performClick()
        assertEquals(text(R.string.upload_license), lastToast())
        verify.findViewById<View>(R.id.click_upload_layout2).performClick()
        ShadowDialog.getLatestDialog().dismiss()
        verify.uploadFile(picture("licence"))
        await { verify.photoUrl2.isNotEmpty() }
        send.performClick()
        await { myClubs()[0].checkstatus == "2" }

        // rejected: the club's info shows it and the verify screen gives the reason, editable again
        Backend.reviewClubApply("C1001", false, "照片不清晰")
        val again = launch<ClubInfoActivity>(info.intent)
        await { again.bindRejectionView.visibility == View.VISIBLE }
        // "string_param3" set to "0" is added to the earlier verify intent; the screen is then
        // expected to report verifyState "3".
        val retry = launch<VerifyClubActivity>(Intent(verify.intent).putExtra("string_param3", "0"))
        await { retry.findViewById<TextView>(R.id.reason_for_rejection).text.toString() == "照片不清晰" }
        assertEquals("3", retry.verifyState)
        assertTrue(retry.inputNameView.isEnabled)
    }

    @Test
    fun aVerifiedClubIsModifiedThenDeleted() {
        signIn("13800001103")
        ApiConfig.apiService.addMyDelegation(RegisterCodeParam2("C1003")).execute()
        ApiConfig.apiService.applyBindDelegation(com.elvelix.android.bean.BindClubParam("C1003", "王", "a.png", "b.png")).execute()
        // The club is added, applied for and approved through the backend, so its row opens
        // ModifyClubActivity.
        Backend.reviewClubApply("C1003", true, "")
        val mine = launch<MyClubsActivity>()
        val list = mine.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        await { list.adapter!!.itemCount == 1 }
        clickRow(list, 0)
        val modify = follow<ModifyClubActivity>(mine)
        await { modify.inputNameView.text.toString() == "深圳市体育运动学校击剑队" }
        modify.kendoNumberView.text = "10"
        modify.venueAreaView.text = "800"
        modify.addressView.text = "深圳市福田区体育路3号"
        modify.findViewById<View>(R.id.save_btn).performClick()
        // Saving with no venue image is refused with this toast.
        assertEquals(text(R.string.club_image_null), lastToast())
        modify.findViewById<View>(R.id.city_layout).performClick()
        val area = shadowOf(modify).nextStartedActivityForResult
        // The city picker's result is fed back with province and city names and codes. cityCode
        // "440100" is later checked on the saved club.
        shadowOf(modify).receiveResult(area.intent, Activity.RESULT_OK, Intent().putExtra("province_name", "广东省")
            .putExtra("province_code", "440000").putExtra("city_name", "广州市").putExtra("city_code", "440100"))
        // With avatarMode false, the upload is expected to land in venueImages, as the await
        // checks.
        modify.avatarMode = false
        modify.uploadFile(picture("venue"))
        await { modify.venueImages.size == 1 }
        modify.findViewById<View>(R.id.save_btn).performClick()
        await { modify.isFinishing }
        // The saved fields are read back from the backend, not from the screen.
        val club = myClubs()[0].delegationdata!!
        assertEquals("深圳市福田区体育路3号", club.postaddress)
        assertEquals("440100", club.cityCode)
        assertEquals("10", club.pisteNum)
        assertEquals(1, club.venueImglst!!.size)

        val again = launch<ModifyClubActivity>(modify.intent)
        await { again.inputNameView.text.isNotEmpty() }
        again.moreButton!!.performClick()
        (ShadowDialog.getLatestDialog() as PickerDialog).listView.let { shadowOf(it).performItemClick(0) }
        await { again.isFinishing }
        assertTrue(myClubs().isEmpty())
    }
}
