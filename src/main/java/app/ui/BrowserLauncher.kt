/*
 * Hands a link or a downloaded APK to the system: open/openUrl show a web page in the phone's browser
 * (the JS bridge's openBrowser, the update download page); installApk starts the package installer on
 * a file shared through the app's FileProvider.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object BrowserLauncher {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun open(context: Context, url: String) = openUrl(context, url)

    @JvmStatic
    fun installApk(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, "com.elvelix.FileProvider", file)
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
