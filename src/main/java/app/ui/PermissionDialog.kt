/*
 * A dialog that explains one permission, with its name and description passed in as string
 * resources. Each of its three buttons gets a listener object built with an action code. The
 * disable row's listener receives the row's icon, and both cancel and confirm receive the
 * CacheExpiryAction. The window is sized to a fraction of the screen width, and back presses or
 * outside touches cannot close the dialog.
 */
package app.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.club.MultiActionClickListener
import app.avatar.AvatarEditActivity
import app.update.DialogClickListener
import com.elvelix.android.R
import app.display.Dimens

class PermissionDialog(
    activity: AvatarEditActivity,
    permissionNameRes: Int,
    permissionDescRes: Int,
    onSelected: CacheExpiryAction,
) : Dialog(activity, R.style.DreamDialogStyle) {

    @JvmField var hasShown = false

    init {
        setContentView(R.layout.dialog_apply_permission)

        findViewById<TextView>(R.id.permission_name).setText(permissionNameRes)
        findViewById<TextView>(R.id.permission_desc).setText(permissionDescRes)

        val disableIcon = findViewById<ImageView>(R.id.icon_disable_apply)
        // Codes 11 and 12 both go to MultiActionClickListener but with different third arguments:
        // the icon here, and the expiry action for confirm.
        findViewById<View>(R.id.disable_apply_layout).setOnClickListener(
            MultiActionClickListener(this, 11, disableIcon)
        )
        findViewById<View>(R.id.cancel).setOnClickListener(
            DialogClickListener(this, 4, onSelected)
        )
        findViewById<View>(R.id.sure).setOnClickListener(
            MultiActionClickListener(this, 12, onSelected)
        )

        // window is null when the dialog has no window, and then the default size is kept.
        window?.let { window ->
            val layoutParams = window.attributes
            // For example, a 1080 px wide screen gives 1080 × 0.78 = 842.4, truncated to an 842 px
            // wide dialog.
            layoutParams.width = (Dimens.screenWidth() * 0.78f).toInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }

        // With both set, neither the back key nor an outside touch dismisses the dialog. Only an
        // explicit dismiss closes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
