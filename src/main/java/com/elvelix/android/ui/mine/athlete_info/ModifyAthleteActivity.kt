/*
 * Editable athlete form. Blank fields show their hint resource in the hint color, and filled
 * fields show the value in the normal text color, so missing data reads as a prompt. The hintColor
 * argument is not used. fillForm shows the open-homepage row only when checkstatus is exactly "1".
 * Each action row is wired with a listener class and an index. ModifyAthleteClickListener uses 0
 * for the homepage and 1 for the career. ModifyAthleteSaveListener uses 0 for save and 1 for
 * contest analysis.
 */
package com.elvelix.android.ui.mine.athlete_info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.athlete.BaseAthleteInfoActivity
import app.athlete.ChildInfoClickListener
import app.athlete.ModifyAthleteClickListener
import app.athlete.ModifyAthleteSaveListener
import com.elvelix.android.R
import com.elvelix.android.bean.MyChildrenBean

class ModifyAthleteActivity : BaseAthleteInfoActivity() {

    private lateinit var jumpHomepageLayout: View

    companion object {
        const val DEFAULT_VALUE = 0
    }


    override fun setFieldText(view: TextView, value: String?, hintRes: Int, hintColor: Int) {
        if (value == null || value.isBlank()) {
            view.setTextColor(0xFFCCD0D7.toInt())
            view.setText(hintRes)
        } else {
            view.setTextColor(0xFF333437.toInt())
            view.text = value
        }
    }

    override fun fillForm(item: MyChildrenBean.Data) {
        super.fillForm(item)
        // Any status other than "1", null included, hides the row.
        val visibility = if (item.checkstatus != "1") View.GONE else View.VISIBLE
        jumpHomepageLayout.visibility = visibility
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_athlete)

        setupTopArea(R.string.modify_athlete_info)

        statusView = findViewById(R.id.bind_view)
        statusView?.setOnClickListener(ChildInfoClickListener(this, 4))

        bindViews()
        bindClickListeners()

        // Assigned before loadChildInfo because fillForm reads this lateinit view.
        jumpHomepageLayout = findViewById<View>(R.id.open_homepage).apply {
            setOnClickListener(ModifyAthleteClickListener(this@ModifyAthleteActivity, 0))
        }

        findViewById<View>(R.id.save_btn).apply {
            setOnClickListener(ModifyAthleteSaveListener(this@ModifyAthleteActivity, 0))
        }

        findViewById<View>(R.id.competition_career).apply {
            setOnClickListener(ModifyAthleteClickListener(this@ModifyAthleteActivity, 1))
        }
        findViewById<View>(R.id.contest_analysis).apply {
            setOnClickListener(ModifyAthleteSaveListener(this@ModifyAthleteActivity, 1))
        }

        loadChildInfo()
    }

}
