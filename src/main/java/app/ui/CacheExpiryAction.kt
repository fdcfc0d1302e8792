/*
 * Handles a two-flag outcome. When confirmed it runs onSuccess, and when cancelled it stores a
 * time two days ahead under storeKey in the app-store-info preferences. If both flags are true,
 * both happen.
 */
package app.ui

import android.content.Context
import com.elvelix.android.DreamApp

class CacheExpiryAction(
    val storeKey: String,
    val onSuccess: () -> Unit,
) : (Boolean, Boolean) -> Unit {

    override fun invoke(confirmed: Boolean, cancelled: Boolean) {
        if (confirmed) {
            onSuccess()
        }
        if (cancelled) {
            // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms. This fits in Int before it is added to the
            // Long time.
            val expiryTime = System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000
            val sharedPreferences = DreamApp.instance.getSharedPreferences("app-store-info", Context.MODE_PRIVATE)
            sharedPreferences.edit().putLong(storeKey, expiryTime).apply()
        }
    }
}
