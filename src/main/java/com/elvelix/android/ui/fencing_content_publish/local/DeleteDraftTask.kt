/*
 * Deletes one draft after confirmation. It removes the draft's publish_content row by task id,
 * drops it from the activity's shared items list, redraws the adapter, shows a toast and toggles
 * the empty page.
 */
package com.elvelix.android.ui.fencing_content_publish.local

import android.view.View
import app.media2.PublishTask
import com.elvelix.android.DreamApp
import app.util.ToastUtils

class DeleteDraftTask(private val draft: PublishTask, private val activity: PublishLocalDataActivity) : () -> Unit {
    override fun invoke() {
        val taskId = draft.taskId

        val dbHelper = DreamApp.secondaryHelper
        val db = dbHelper.writableDatabase
        val sql = "delete from publish_content where id = $taskId"
        db.execSQL(sql)
        db.close()

        activity.items.remove(draft)
        activity.adapter.notifyDataSetChanged()

        ToastUtils.showToast("删除成功！")

        // INVISIBLE, not GONE, matches how refreshList hides the page.
        activity.emptyDataPage.setVisibility(if (activity.items.isEmpty()) View.VISIBLE else View.INVISIBLE)
    }
}
