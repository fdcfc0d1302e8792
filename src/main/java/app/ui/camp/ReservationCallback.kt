/*
 * Handles the training-camp reservation reply. dismiss() on the wait-dialog helper runs whatever the
 * outcome. On success the reservation screen starts ReservationSuccessActivity and then finishes
 * itself, so it is not left on the back stack.
 */
package app.ui.camp

import android.content.Intent
import app.api.BaseCallback
import com.elvelix.android.bean.SignTrainProductBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.training_camp.ReservationSuccessActivity
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity

class ReservationCallback(
    private val activity: TrainingCampReservationActivity
) : BaseCallback<SignTrainProductBean>() {

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        result as SignTrainProductBean
        result.datas?.tradeno
        val intent = Intent(activity, ReservationSuccessActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

}
