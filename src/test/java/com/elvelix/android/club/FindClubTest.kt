/*
 * Tests the two club pickers. Each searches through the top-area input and, on a tap, finishes
 * with RESULT_OK and the club's "code" and "name" extras. An unmatched word shows the empty page,
 * whose personal-member button returns with no club code.
 */
package com.elvelix.android.club

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.club.search.FindClubActivity
import com.elvelix.android.ui.club.search.FindClubActivity1
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The club pickers of the athlete profile (FindClubActivity) and the team race order (FindClubActivity1). */
@RunWith(AppTestRunner::class)
class FindClubTest {
    /**
     * Setting the text is followed by the IME search action, which is what starts the search on
     * these screens.
     */
    private fun search(a: Activity, word: String): RecyclerView {
        val input: EditText = a.findViewById<TopWhiteAreaLayout>(R.id.top_area).inputKeyView
        input.setText(word)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return a.findViewById(R.id.recycler_view)
    }

    private fun pickedFirst(a: Activity, word: String, code: String, name: String) {
        val list = search(a, word)
        // One matching club is expected to give two adapter items, with the club at position 0.
        await { list.adapter!!.itemCount == 2 }
        clickRow(list, 0)
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(code, shadowOf(a).resultIntent.getStringExtra("code"))
        assertEquals(name, shadowOf(a).resultIntent.getStringExtra("name"))
    }

    @Test
    fun bothPickersReturnTheTappedClub() {
        pickedFirst(launch<FindClubActivity>(), "南粤", "C1002", "广州南粤击剑俱乐部")
        pickedFirst(launch<FindClubActivity1>(), "体育运动学校", "C1003", "深圳市体育运动学校击剑队")
    }

    @Test
    fun aNameWithNoClubShowsTheEmptyPageAndPersonalMemberReturnsNoClub() {
        val a = launch<FindClubActivity>()
        search(a, "没有这个俱乐部")
        await { a.findViewById<View>(R.id.empty_page2).visibility == View.VISIBLE }
        a.findViewById<View>(R.id.personal_vip).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // Choosing personal member still returns RESULT_OK, but with no "code" extra.
        assertEquals(null, shadowOf(a).resultIntent?.getStringExtra("code"))
    }
}
