/*
 * Stores the cloud quota and usage from the response in GuideUtils as byte counts, then runs the
 * optional callback.
 */
package cloud

import app.api.BaseCallback
import app.functions.Action
import app.guide.GuideUtils
import com.elvelix.android.bean.CloudUseInfoBean
import com.elvelix.android.http.HttpResult

class CloudUsageCallback(val callback: Action<Unit>?) : BaseCallback<CloudUseInfoBean>() {

    override fun onSuccess(result: HttpResult) {
        result as CloudUseInfoBean
        var cloudUseInfoBean: CloudUseInfoBean = result
        // Each value is multiplied by 1024³, so total_size 2 gives 2147483648 and used_size 1.5
        // gives 1610612736. A missing datas or field gives 0. Both fields are set before the
        // callback runs.
        GuideUtils.totalSpace = ((cloudUseInfoBean.datas?.total_size?.toDouble() ?: 0.00) * 1024 * 1024 * 1024).toLong()
        GuideUtils.usedSpace = ((cloudUseInfoBean.datas?.used_size ?: 0.00) * 1024 * 1024 * 1024).toLong()
        callback?.invoke()
    }

}
