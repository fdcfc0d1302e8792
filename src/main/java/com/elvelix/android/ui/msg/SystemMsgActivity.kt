/*
 * The system notices (msgtype "1"), opened from the message centre.
 */
package com.elvelix.android.ui.msg

import app.api.ApiConfig
import app.message.SystemMsgLoadCallback
import com.elvelix.android.R
import com.elvelix.android.bean.MsgTypeParam

class SystemMsgActivity : MsgListActivity() {
    override fun titleRes() = R.string.system_msg

    override fun msgType() = "1"

    override fun markAllRead() {
        ApiConfig.apiService.setAllMessagesRead(MsgTypeParam(msgType())).enqueue(SystemMsgLoadCallback(this))
    }

    companion object {
        // Read by ActivityTaskRunnable kind 8 before it reloads this list
        const val requestCode = 0
    }
}
