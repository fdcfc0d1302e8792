/*
 * The taps of the athlete bind screen (BindAthleteActivity). ClickListenerAdapter: kind 0 picks the
 * relation to the athlete, kind 1 opens the page on what binding an athlete brings.
 * ClickListenerAdapter2: kind 0 shows the ID photo sample, kind 1 picks the relation again on a
 * record that may still change.
 */
package verify

import android.content.Intent
import android.view.View
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity
import com.elvelix.android.ui.mine.bind_authentication.BindSampleActivity
import com.elvelix.android.ui.web.WebActivity

class ClickListenerAdapter(private val activity: BindAthleteActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.showRelationPicker()
            else -> WebActivity.start(activity, "https://app.example/fencing/bind-benefits/?type=2", "", true)
        }
    }
}

class ClickListenerAdapter2(private val activity: BindAthleteActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, BindSampleActivity::class.java))
            else -> activity.showRelationPicker()
        }
    }
}
