/*
 * Holds the name input dialog, a wait dialog and a completion hook for creating an album. The
 * fields are public so CreateFolderCallback can dismiss both dialogs and fire onComplete.
 */
package app.album

import android.content.Context
import app.dialog.InputNameDialog
import app.functions.Action
import app.switchanim.WaitDialogHelper
import app.ui.actions.ActionClickListener
import com.elvelix.android.R

/**新建相册*/
class CreateFolderDialog(context: Context){

    @JvmField val nameField = InputNameDialog(context)
    @JvmField val waitDialog = WaitDialogHelper(context)

    @JvmField var onComplete: Action<Unit>? = null

    init {

        //初始化dialog的标题文字以及按钮的文字
        nameField.titleView.setText(R.string.create_folder)
        nameField.rightButton.let {
            it.setText(R.string.complete)
            // Clicks on the complete button go through ActionClickListener, which gets ID_COMPLETE
            // and this dialog.
            it.setOnClickListener(ActionClickListener(ID_COMPLETE, this))
        }


        // The input is pre-filled with the same string resource the title uses.
        nameField.inputView.setText(R.string.create_folder)


    }

    companion object{
        private const val ID_COMPLETE = 1
    }

}
