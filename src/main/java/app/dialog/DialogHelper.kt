/*
 * Groups helpers that build, configure and show the app's dialogs, returning the dialog where the
 * caller may need it. Most of them show through showSafely, which skips showing when the dialog's
 * context is an Activity that is already destroyed.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.athlete.BaseAthleteInfoActivity as AthleteInfoBaseActivity
import app.ixvenix.ListenerWrapper
import app.ui.common.NoticeDialog
import app.ui.base.BaseActivity
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity

object DialogHelper {
    /**
     * The list is copied into the dialog's items array and the adapter is notified so the rows
     * show it; the click listener also gets the list and the dialog, so a tap can be mapped back
     * to its string.
     */
    fun showListPicker(activity: AddAthleteScoreActivity, list: List<String>, onItemSelected: (Int, String) -> Unit): ChoiceDialog {
        val dialog = ChoiceDialog(activity)
        dialog.items = list.toTypedArray()
        dialog.adapter.notifyDataSetChanged()
        dialog.listView.onItemClickListener = InfoItemClickListener(onItemSelected, list, dialog)
        showSafely(dialog)
        return dialog
    }

    /**
     * A null confirmText or cancelText leaves that button's label as the dialog sets it.
     */
    fun createMessageDialog(context: Context, message: String, confirmText: String? = null, cancelText: String? = null, callback: () -> Unit): ConfirmDialog {
        val dialog = ConfirmDialog(context)
        dialog.setInfo(message)
        if (confirmText != null) {
            dialog.setConfirmText(confirmText)
        }
        if (cancelText != null) {
            dialog.setCancelText(cancelText)
        }
        dialog.listener = object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
            }

            override fun onCancel() {
                callback()
            }
        }
        showSafely(dialog)
        return dialog
    }

    fun showConfirmDialog(context: Context, message: String, callback: (() -> Unit)? = null): NoticeDialog {
        val dialog = NoticeDialog(context)
        dialog.confirmInfoView.text = message
        // The OK button (ActionClickListener kind 26) runs the callback the wrapper holds.
        dialog.listener = ListenerWrapper(5, callback)
        showSafely(dialog)
        return dialog
    }

    fun showArrayPicker(context: Context, items: Array<String>, onItemSelected: (Int, String) -> Unit) {
        val dialog = ChoiceDialog(context)
        dialog.items = items
        dialog.adapter.notifyDataSetChanged()
        dialog.listView.onItemClickListener = StringItemClickListener(onItemSelected, items, dialog)
        showSafely(dialog)
    }

    /**
     * Calls show directly, so unlike the other helpers it has no destroyed-activity check.
     */
    fun showInputDialog(activity: AthleteInfoBaseActivity, title: String, unit: String, onInputConfirmed: (String) -> Unit): InputWithUnitDialog {
        val dialog = InputWithUnitDialog(activity)
        dialog.titleView.text = title
        dialog.unitView.text = unit
        dialog.onInputConfirmed = onInputConfirmed
        dialog.show()
        return dialog
    }

    /**
     * Showing a dialog on a destroyed Activity throws, so such a dialog is silently not shown;
     * dialogs with a non-Activity context are always shown.
     */
    fun showSafely(dialog: Dialog) {
        val context = dialog.context
        if (context is Activity) {
            if (!context.isDestroyed) {
                dialog.show()
            }
        } else {
            dialog.show()
        }
    }
}
