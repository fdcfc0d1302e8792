/*
 * Decides for each key whether to show the full permission dialog or a short notice. A timestamp
 * stored under the key in the app-store-info preferences marks the end of a suppression window.
 * Before that time, a message dialog with the disable text appears instead, and its button still
 * runs onConfirm.
 */
package app.display

import android.content.Context
import android.text.format.DateUtils
import app.ui.common.DialogUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R

object PermissionApplyHelper {
    @JvmStatic
    fun showAlbumPermission(context: Context, onConfirm: () -> Unit) {
        showPermissionDialog(
            context,
            "APPLY_STORAGE_FOR_EDIT_AVATAR",
            R.string.image_album_permission,
            R.string.apply_image_album_permission,
            R.string.image_album_permission_disable,
            onConfirm
        )
    }

    @JvmStatic
    fun showPermissionDialog(
        context: Context,
        key: String,
        titleRes: Int,
        descRes: Int,
        disableDescRes: Int,
        onConfirm: () -> Unit
    ) {
        val sharedPrefs = DreamApp.instance.getSharedPreferences("app-store-info", Context.MODE_PRIVATE)
        val lastDisableTs = sharedPrefs.getLong(key, 0L)

        // A missing key reads as 0, so the first call for a key always shows the full dialog.
        if (System.currentTimeMillis() > lastDisableTs) {
            CheckableDialog(context, titleRes, descRes) { isConfirmed, disableAgain ->
                if (isConfirmed) onConfirm()
                if (disableAgain) {
                    // 2 days is 172,800,000 ms, so a choice made at time T suppresses the dialog
                    // until T + 172,800,000.
                    val disableDuration = 2 * DateUtils.DAY_IN_MILLIS
                    val newTimestamp = System.currentTimeMillis() + disableDuration
                    sharedPrefs.edit().putLong(key, newTimestamp).apply()
                }
            }.show()
        } else {
            DialogUtils.showMessageDialogDefault(
                context,
                DreamApp.getLocalizedString(disableDescRes),
                DreamApp.getLocalizedString(R.string.apply),
                { onConfirm() }
            )
        }
    }
}
