/*
 * Handles the cloud-storage usage reply: it shows used and total size on the fragment's cloudSize
 * label and stores both, in bytes, in GuideUtils.
 */
package album

import app.api.BaseCallback
import app.display.PriceFormatter
import app.guide.GuideUtils
import com.elvelix.android.bean.CloudUseInfoBean
import com.elvelix.android.http.HttpResult

/** 查询云盘空间信息的回调. */
class CloudUseInfoCallback(private val fragment2: CloudVideoFragment) : BaseCallback<CloudUseInfoBean>() {
    override fun onSuccess(result: HttpResult) {
        result as CloudUseInfoBean
        val data = result.datas
        //解析
        val totalSize = data?.total_size ?: "0"
        val usedSize = data?.used_size ?: 0.0
        val usedSizeStr = PriceFormatter.twoDecimal.format(usedSize)
        fragment2.cloudSize.text = "$usedSizeStr/${totalSize}G"

        // The label treats sizes as gigabytes through its "G" suffix, and multiplying by 1024
        // three times gives bytes: a total of 2.5 becomes 2684354560.
        val total = totalSize.toDouble()
        GuideUtils.totalSpace = (total * 1024 * 1024 * 1024).toLong()
        GuideUtils.usedSpace = (usedSize * 1024 * 1024 * 1024).toLong()
    }

}
