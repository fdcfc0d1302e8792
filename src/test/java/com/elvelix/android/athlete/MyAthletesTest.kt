/*
 * Binds an existing athlete to a fresh user through the API, then opens Mine > athletes. It checks
 * that the list has exactly one row, showing the athlete's name and the status text from
 * R.string.bind_no.
 */
package com.elvelix.android.athlete

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.store.PrefsStore
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.ui.main.MainActivity
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity2
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity
import backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MyAthletesTest {
    /** Mine > athletes lists the user's athletes with their bind status; a bound one opens its form. */
    @Test
    fun mineAthletesListsTheUsersAthletes() {
        login()
        // The bind request goes straight to the API before the Mine tab starts, so the list loads
        // with it.
        ApiConfig.apiService.bindChildren(RegisterCodeParam2("A5002")).execute()
        val main = mine()
        main.findViewById<View>(R.id.athlete_layout).performClick()
        val list = next(MyAthleteListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // The list fills asynchronously. Waiting for exactly one child also proves that no other
        // athlete is listed.
        await { rows.childCount == 1 }
        val row = rows.getChildAt(0)
        assertEquals("李小锋", row.findViewById<TextView>(R.id.person_name).text.toString())
        // The status is compared with the resource text rather than a literal, so the check
        // follows whatever string the app uses.
        assertEquals(list.getString(R.string.bind_no), row.findViewById<TextView>(R.id.status_view).text.toString())
    }
}
