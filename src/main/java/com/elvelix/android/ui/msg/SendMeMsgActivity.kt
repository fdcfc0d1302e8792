/*
 * The messages sent to me (msgtype "0": comments and replies), opened from the message centre.
 */
package com.elvelix.android.ui.msg

import app.api.ApiConfig
import app.message.SendMeMsgLoadCallback
import com.elvelix.android.R
import com.elvelix.android.bean.MsgTypeParam

class SendMeMsgActivity : MsgListActivity() {
    override fun titleRes() = R.string.send_me_msg

    override fun msgType() = "0"

    override fun markAllRead() {
        ApiConfig.apiService.setAllMessagesRead(MsgTypeParam(msgType())).enqueue(SendMeMsgLoadCallback(this))
    }
}
