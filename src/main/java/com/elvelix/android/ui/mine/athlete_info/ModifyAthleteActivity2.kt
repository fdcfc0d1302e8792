/*
 * A second athlete form on BaseAthleteInfoActivity that also uses the base's click handling. Its
 * actions go through the two ModifyAthleteSimple listener classes, where 0 means the homepage or
 * save and 1 means the career or contest analysis. Unlike ModifyAthleteActivity, it sets no
 * statusView and does not override fillForm.
 */
package com.elvelix.android.ui.mine.athlete_info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.athlete.BaseAthleteInfoActivity
import app.athlete.ModifyAthleteSimpleClickListener
import app.athlete.ModifyAthleteSimpleSaveListener
import com.elvelix.android.R

class ModifyAthleteActivity2 : BaseAthleteInfoActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * hintColor works as a mode switch here. A value of 1 gives the editable style: hint text in
     * the hint color when blank, or the value in the normal color. Any other value behaves like
     * the read-only screen. For example, hintColor 0 with a blank value shows R.string.empty and
     * leaves the text color unchanged.
     */
    override fun setFieldText(view: TextView, value: String?, hintRes: Int, hintColor: Int) {
        if (hintColor == 1) {
            if (value == null || value.isBlank()) {
                view.setTextColor(0xFFCCD0D7.toInt())
                view.setText(hintRes)
            } else {
                view.setTextColor(0xFF333437.toInt())
                view.text = value
            }
        } else {
            if (value == null || value.isBlank()) {
                view.setText(R.string.empty)
            } else {
                view.text = value
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_athlete2)

        setupTopArea(R.string.modify_athlete_info)

        bindViews()
        bindClickListeners()

        findViewById<View>(R.id.open_homepage).apply {
            setOnClickListener(ModifyAthleteSimpleClickListener(this@ModifyAthleteActivity2, 0))
        }

        findViewById<View>(R.id.save_btn).apply {
            setOnClickListener(ModifyAthleteSimpleSaveListener(this@ModifyAthleteActivity2, 0))
        }

        findViewById<View>(R.id.competition_career).apply {
            setOnClickListener(ModifyAthleteSimpleClickListener(this@ModifyAthleteActivity2, 1))
        }
        findViewById<View>(R.id.contest_analysis).apply {
            setOnClickListener(ModifyAthleteSimpleSaveListener(this@ModifyAthleteActivity2, 1))
        }

        // Runs after every listener is attached.
        loadChildInfo()
    }

}
