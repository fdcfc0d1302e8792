/*
 * The phone maker, lower-cased, as the upgrade dialog checks it: on Huawei phones the app-store button
 * stays hidden.
 */
package showhide

import android.os.Build

object DeviceInfo {
    @JvmField
    val manufacturer: String = (Build.MANUFACTURER ?: "").lowercase()
}
