package com.elvelix.android.athlete

import android.view.View
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.local_race.ChooseAthleteActivity
import com.elvelix.android.ui.mine.search_person.SearchAthleteActivity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class SearchAthleteTest {
    /** The race's athlete picker > add: a name search shows the athletes of that name; "add" makes it the user's, and the picker lists it. */
    @Test
    fun searchedAthleteIsAddedAsMine() {
        login()
        val choose = start(ChooseAthleteActivity::class.java)
        choose.findViewById<View>(R.id.add_athlete).performClick()
        val search = next(SearchAthleteActivity::class.java)
        search.findViewById<TopWhiteAreaLayout>(R.id.top_area).inputKeyView.setText("李")
        val row = row(search.searchRecyclerView, "李小锋")
        assertEquals(listOf("李小锋"), search.searchResults.map { it.name }) // athletes only: not the referee 李正
        row.findViewById<View>(R.id.add).performClick()
        await { ShadowDialog.getLatestDialog()?.let { shows(it, search.getString(R.string.add_success)) } == true }
        assertEquals(listOf("A5002"), children().map { it.userdata?.registerCode })
        row(choose.peoplesView, "李小锋")
    }
}
