/*
 * Closes a PayDialog, then runs its onCancel handler if one is set.
 */
package app.ui.vip

internal class DialogDismissAction(
    private val dialog: PayDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        dialog.onCancel?.invoke()
    }
}
