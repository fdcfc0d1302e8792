/*
 * Settings → 去评分: opens this app's page in the phone's app store, where the user rates it.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

object AgreementOpener {
    @JvmStatic
    fun open(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
    }
}
