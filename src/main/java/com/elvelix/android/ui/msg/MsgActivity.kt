/*
 * The Mine tab's message centre: the unread counts of the system notices and of the messages sent
 * to me (getunreaddata), each row opening its list. The counts are read again on every return and
 * on a pull.
 */
package com.elvelix.android.ui.msg

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.firstpage.ActionClickListener
import app.order.DispatchClickListener
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.UnreadMsgCountBean
import com.elvelix.android.http.HttpResult

class MsgActivity : BaseActivity() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var systemCountView: TextView
    lateinit var sendMeCountView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg)
        refreshLayout = getRefreshLayoutByRes(R.string.msg)!!
        refreshLayout.setOnRefreshListener { loadUnread() }
        systemCountView = findViewById(R.id.system_msg_count)
        sendMeCountView = findViewById(R.id.send_me_msg_count)
        findViewById<View>(R.id.system_msg_layout).setOnClickListener(ActionClickListener(19, this))
        findViewById<View>(R.id.send_me_msg_layout).setOnClickListener(DispatchClickListener(8, this))
    }

    override fun onResume() {
        super.onResume()
        loadUnread()
    }

    fun loadUnread() {
        ApiConfig.apiService.getUnreadData().enqueue(object : BaseCallback<UnreadMsgCountBean>() {
            override fun onSuccess(result: HttpResult) {
                val data = (result as UnreadMsgCountBean).datas ?: return
                ToastUtils.setCountText(systemCountView, data.sys_count)
                ToastUtils.setCountText(sendMeCountView, data.review_count)
            }

            override fun onFinished(success: Boolean, networkError: Boolean) {
                refreshLayout.isRefreshing = false
            }
        })
    }

    companion object {
        // Read by ActionClickListener kind 19 before it opens the system notices
        const val DEFAULT_VALUE = 0
    }
}
