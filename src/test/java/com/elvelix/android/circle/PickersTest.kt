/*
 * Checks that the province/city pickers and the country picker return the user's choice through
 * setResult. SelectProvinceCity1Activity lists an "all" row first and SelectProvinceCity2Activity
 * has none. Each picker loads its list asynchronously, so each step waits for the data before
 * tapping rows.
 */
package com.elvelix.android.circle

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity
import com.elvelix.android.ui.select_address.SelectProvinceCity2Activity
import com.elvelix.android.ui.select_country.SelectCountryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PickersTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /**
     * Starts a picker with a plain explicit intent and no extras.
     */
    private fun <T : Activity> open(cls: Class<T>) = launch(cls, Intent(RuntimeEnvironment.getApplication(), cls))

    /** Province then city; the result carries both codes and names. The "all" row only in picker 1. */
    @Test
    fun pickProvinceAndCity() {
        val picker = open(SelectProvinceCity1Activity::class.java)
        awaitMain { picker.provinces.isNotEmpty() }
        // The first province row carries the "all" label in picker 1 only.
        assertEquals(picker.getString(R.string.all), picker.provinces[0].label)
        picker.findViewById<RecyclerView>(R.id.city_list).itemShowing("广东省")!!.performClick()
        // The city choices are TextView children of flowView, collected by child index.
        val cities = (0 until picker.flowView.childCount).map { picker.flowView.getChildAt(it) as TextView }
        cities.first { it.text.toString() == "广州市" }.performClick()

        // Tapping a city finishes the picker with RESULT_OK.
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result holds both codes and both names, for example province 440000 with city
        // 440100.
        assertEquals(listOf("440000", "广东省", "440100", "广州市"),
            listOf("province_code", "province_name", "city_code", "city_name").map { result.getStringExtra(it) })

        val noAll = open(SelectProvinceCity2Activity::class.java)
        awaitMain { noAll.provinces.isNotEmpty() }
        assertTrue(noAll.provinces.none { it.label == noAll.getString(R.string.all) })
    }

    /** A tapped country is handed back by code and Chinese name. */
    @Test
    fun pickCountry() {
        val picker = open(SelectCountryActivity::class.java)
        awaitMain { picker.countries.isNotEmpty() }
        // Tapping the row returns the three-letter code FRA with the name shown on the row.
        picker.findViewById<RecyclerView>(R.id.recycler_view).itemShowing("法国")!!.performClick()
        assertEquals(listOf("FRA", "法国"),
            listOf("select_country_code", "select_country_name").map { shadowOf(picker).resultIntent.getStringExtra(it) })
    }
}
