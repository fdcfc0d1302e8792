/*
 * Invoking this no-argument function opens AppealActivity from the given ContestInfoDemoActivity
 * and then finishes that activity, so going back does not return to it.
 */
package app.ui.match

import android.content.Intent
import com.elvelix.android.ui.common.AppealActivity
import com.elvelix.android.ui.match_analysis.ContestInfoDemoActivity

/**
 * 开始申诉的 Lambda 类。
 *
 * @param activity ContestInfoDemoActivity 实例
 */
class StartAppealAction(private val activity: ContestInfoDemoActivity) : () -> Unit {

    /**
     * 执行开始申诉的操作，包括启动 AppealActivity 并结束当前 Activity。
     */
    override fun invoke() {
        activity.startActivity(Intent(activity, AppealActivity::class.java))
        activity.finish()
    }
}
