/*
 * Handles the training-camp reservation reply. j() on the wait-dialog helper runs whatever the
 * outcome. On success the reservation screen starts ReservationSuccessActivity and then finishes
 * itself, so it is not left on the back stack.
 */
package app.ui.camp

import android.content.Intent
import app.api.HttpCallback
import com.elvelix.android.bean.SignTrainProductBean
import com.elvelix.android.ui.training_camp.ReservationSuccessActivity
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity

class ReservationCallback(
    private val activity: TrainingCampReservationActivity
) : HttpCallback<SignTrainProductBean>() {

    override fun onFinish(success: Boolean, cancelled: Boolean) {
        activity.waitDlgHelper.j()
    }

    override fun onSuccess(result: SignTrainProductBean) {
        result.datas?.tradeno
        val intent = Intent(activity, ReservationSuccessActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

}
