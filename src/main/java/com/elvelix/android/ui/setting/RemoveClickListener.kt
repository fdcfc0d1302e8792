/*
 * Handles a tap on a blocked user's remove button. Items without a userid are ignored. Otherwise a
 * message dialog shows the localized prompt and takes RemoveBlockAction for that user id as its
 * callback.
 */
package com.elvelix.android.ui.setting

import app.account.RemoveBlockAction
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.BlockListBean
import app.dialog.DialogHelper

class RemoveClickListener(private val activity: BlockedPersonActivity) :
    Function2<Int, BlockListBean.Data, Unit> {
    override fun invoke(index: Int, item: BlockListBean.Data) {
        val friendId = item.userid ?: return
        val tip = DreamApp.getLocalizedString(R.string.remove3)
        DialogHelper.createMessageDialog(
            activity, tip,
            callback = RemoveBlockAction(activity, friendId)
        )
    }
}
