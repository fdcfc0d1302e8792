/*
 * Read-only athlete view: setFieldText ignores the hint arguments and shows the shared empty
 * placeholder for a null or blank value. fillForm first runs the base fill, then uses the item's
 * checkstatus string to show one of two action rows. A value of "4" shows the appeal row and "3"
 * shows the rejection row. Any other value, null included, hides both. The views fillForm touches
 * are lateinit, so they must be assigned in onCreate before any fillForm call, which is why
 * loadChildInfo comes last.
 */
package com.elvelix.android.ui.mine.athlete_info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.actions.ActionClickListener2
import app.athlete.AthleteInfoClickListener
import app.athlete.BaseAthleteInfoActivity
import app.athlete.ChildInfoClickListener
import com.elvelix.android.R
import com.elvelix.android.bean.MyChildrenBean
import app.ui.common.ActionClickListener

class AthleteInfoActivity : BaseAthleteInfoActivity() {

    private lateinit var bindRejectionView: View
    private lateinit var goAppealView: View

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun setFieldText(view: TextView, value: String?, hintRes: Int, hintColor: Int) {
        if (value == null || value.isBlank()) {
            view.setText(R.string.empty)
        } else {
            view.text = value
        }
    }

    override fun fillForm(item: MyChildrenBean.Data) {
        super.fillForm(item)
        goAppealView.visibility = if (item.checkstatus == "4") View.VISIBLE else View.GONE

        bindRejectionView.visibility = if (item.checkstatus == "3") View.VISIBLE else View.GONE
        // The listener is rebuilt on each fill, so a click acts on the most recently filled item.
        bindRejectionView.setOnClickListener(ActionClickListener2(item, 16, this))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_athlete_info)

        setupTopArea(R.string.athlete_info)

        // statusView is assigned before bindViews and gets a ChildInfoClickListener with index 4.
        statusView = findViewById(R.id.bind_view)
        statusView?.setOnClickListener(ChildInfoClickListener(this, 4))

        bindViews()

        bindRejectionView = findViewById<View>(R.id.bind_rejection)
        goAppealView = findViewById<View>(R.id.go_appeal).apply {
            setOnClickListener(AthleteInfoClickListener(this@AthleteInfoActivity, 0))
        }

        findViewById<View>(R.id.competition_career).apply {
            setOnClickListener(ActionClickListener(21, this@AthleteInfoActivity))
        }
        findViewById<View>(R.id.contest_analysis).apply {
            setOnClickListener(AthleteInfoClickListener(this@AthleteInfoActivity, 1))
        }

        loadChildInfo()
    }

}
