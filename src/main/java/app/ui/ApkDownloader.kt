/*
 * The upgrade dialog's installer: holds the downloaded APK and installs it. Without the permission to
 * install packages it opens that setting and waits (installPending); UpgradeDialog.check installs on
 * the way back.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.io.File

class ApkDownloader(@JvmField val context: Context) {
    @JvmField
    var apkFile: File? = null

    @JvmField
    var installPending = false

    fun install() {
        val file = apkFile ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            installPending = true
            context.startActivity(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return
        }
        BrowserLauncher.installApk(context, file)
    }
}
