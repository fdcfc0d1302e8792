/*
 * Builds and shows the app's common dialogs: a message bottom sheet, a value input, list pickers
 * and a notice. Each one's buttons or rows are wired to the caller's lambda. Most builders return
 * the dialog so the caller can dismiss it later. Every dialog except the input dialog is shown
 * through showIfAlive, which skips showing once the owning activity is destroyed.
 */
package app.ui.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.athlete.BaseAthleteInfoActivity
import app.ixvenix.ListenerWrapper

object DialogUtils {
    @JvmStatic
    fun showMessageDialog(
        context: Context,
        info: String,
        sureText: String? = null,
        cancelText: String? = null,
        action: () -> Unit = {}
    ): BottomSheet {
        // A null sureText or cancelText leaves the sheet's own label in place.
        val dialog = BottomSheet(context)
        dialog.setInfoText(info)
        sureText?.let {
            dialog.setSureText(it)
        }
        cancelText?.let {
            dialog.setCancelText(it)
        }
        // The caller's action runs on the sure button (onConfirm); cancel only closes the sheet.
        dialog.callback = object : BottomSheet.BottomSheetCallback {
            override fun onConfirm() {
                action()
            }

            override fun onCancel() {

            }
        }
        dialog.showIfAlive()
        return dialog
    }

    fun showMessageDialogDefault(
        context: Context,
        info: String,
        sureText: String? = null,
        action: () -> Unit
    ): BottomSheet {
        // Passing null for the cancel text keeps whatever cancel label BottomSheet sets itself.
        return showMessageDialog(
            context,
            info,
            sureText,
            null,
            action
        )
    }

    @JvmStatic
    fun showInputDialog(
        activity: BaseAthleteInfoActivity,
        title:String,
        unit:String,
        onConfirm:(String)->Unit
    ): InputDialog {
        // Shown with plain show(), without the destroyed-activity check; onConfirm receives the
        // raw typed text, which may be empty.
        val dialog = InputDialog(activity)
        dialog.titleView.text = title
        dialog.unitView.text = unit
        dialog.onConfirm = onConfirm
        dialog.show()
        return dialog
    }
    // Shows the dialog only while its activity has not been destroyed
    fun Dialog.showIfAlive() {
        val context = this.context
        // Only an Activity context can be checked; for any other context the dialog is shown
        // unconditionally.
        if (context is Activity) {
            // On Android, showing a dialog over a destroyed activity's window fails, so the call
            // is skipped silently.
            if (!context.isDestroyed) {
                this.show()
            }
        } else {
            this.show()
        }
    }

    fun showStringListDialog(
        context: Context,
        items: Array<String>,
        onSelect: (Int, String) -> Unit
    ) {
        val dialog = PickerDialog(context)
        dialog.items = items
        // The items are assigned after the dialog's adapter already exists, so the adapter must be
        // told the data changed.
        dialog.adapter.notifyDataSetChanged()
        // The position indexes the same array that was given to the dialog, so items[position] is
        // the tapped label; the dialog closes after the callback returns.
        dialog.listView.setOnItemClickListener { parent, view, position, id ->
            onSelect(position, items[position])
            dialog.dismiss()
        }
        dialog.showIfAlive()
    }

    fun showPopupSelect(
        context: Context,
        infoList: List<String>,
        onSelect: (Int, String) -> Unit
    ): PickerDialog {
        val dialog = PickerDialog(context)
        // The list is copied into an array for the picker, while onSelect still reads labels from
        // infoList at the same position.
        dialog.items = infoList.map { it }.toTypedArray()
        dialog.adapter.notifyDataSetChanged()
        dialog.listView.setOnItemClickListener { parent, view, position, id ->
            onSelect(position, infoList[position])
            dialog.dismiss()
        }
        dialog.showIfAlive()
        return dialog
    }

    fun showTextDialog(
        context: Context,
        info: String,
        okText :String? = null,
        action: (() -> Unit)? = null
    ): NoticeDialog {
        val dialog = NoticeDialog(context)
        dialog.confirmInfoView.text = info
        // A null, empty or whitespace-only okText keeps the dialog's own OK label.
        if (okText != null && !okText.isBlank()) {
            dialog.okView.text = okText
        }
        // The OK button (ActionClickListener kind 26) runs the action a ListenerWrapper holds;
        // with no action, pressing OK only closes the dialog.
        dialog.listener = ListenerWrapper(0, action)
        dialog.showIfAlive()
        return dialog
    }

    // The names other screens call these dialogs by.

    @JvmStatic
    fun show(dialog: Dialog) = dialog.showIfAlive()

    @JvmStatic
    fun showDialog(dialog: Dialog) = dialog.showIfAlive()

    /** A notice with one OK button; see showTextDialog. */
    @JvmStatic
    fun showDialog(context: Context, info: String, okText: String? = null, action: (() -> Unit)? = null) =
        showTextDialog(context, info, okText, action)

    /** A sure/cancel question whose sure button runs action; see showMessageDialog. */
    @JvmStatic
    fun showConfirmDialog(context: Context, info: String, sureText: String? = null, cancelText: String? = null, action: () -> Unit) =
        showMessageDialog(context, info, sureText, cancelText, action)

    @JvmStatic
    fun showConfirmDialog(context: Context, info: String, sureText: String?, action: () -> Unit) =
        showMessageDialog(context, info, sureText, null, action)

    @JvmStatic
    fun showConfirm(context: Context, info: String, sureText: String? = null, action: () -> Unit) =
        showMessageDialog(context, info, sureText, null, action)

    @JvmStatic
    fun showChoiceDialog(context: Context, info: String, sureText: String?, cancelText: String?, action: () -> Unit) =
        showMessageDialog(context, info, sureText, cancelText, action)

    @JvmStatic
    fun showThreeButtonDialog(context: Context, info: String, sureText: String?, cancelText: String?, action: () -> Unit) =
        showMessageDialog(context, info, sureText, cancelText, action)

    /** A bottom list of choices; see showStringListDialog and showPopupSelect. */
    @JvmStatic
    fun showItemsDialog(context: Context, items: Array<String>, onSelect: (Int, String) -> Unit) =
        showStringListDialog(context, items, onSelect)

    @JvmStatic
    fun showOptions(context: Context, items: Array<String>, onSelect: (Int, String) -> Unit) =
        showStringListDialog(context, items, onSelect)

    @JvmStatic
    fun showPicker(context: Context, items: Array<String>, onSelect: (Int, String) -> Unit) =
        showStringListDialog(context, items, onSelect)

    @JvmStatic
    fun showListDialog(context: Context, items: List<String>, onSelect: (Int, String) -> Unit) =
        showPopupSelect(context, items, onSelect)

    @JvmStatic
    fun showMenu(context: Context, items: List<String>, onSelect: (Int, String) -> Unit) =
        showPopupSelect(context, items, onSelect)
}

/** The confirm question the comment screens ask before deleting or blocking. */
fun showConfirmDialog(context: Context, info: String, action: () -> Unit) =
    DialogUtils.showMessageDialog(context, info, null, null, action)
