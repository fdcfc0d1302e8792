/*
 * On a successful delete request, removes the message from the shared list, redraws the whole
 * adapter, shows a success toast and then runs the optional callback; nothing here handles
 * failure.
 */
package app.message

import app.api.BaseCallback
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.SystemMessageBean
import com.elvelix.android.http.HttpResult

/**
 * 删除消息回调
 */
internal class DeleteMessageCallback(
    private val message: SystemMessageBean.Data,
    private val adapter: BaseRecyclerAdapter,
    private val dataList: MutableList<SystemMessageBean.Data>,
    private val callback: (() -> Unit)?
) : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        dataList.remove(message)
        adapter.notifyDataSetChanged()
        ToastUtils.showToast(R.string.del_success)

        callback?.invoke()
    }
}
