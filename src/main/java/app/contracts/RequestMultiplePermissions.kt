/*
 * Builds a permission request intent that carries the requested names. It answers without
 * launching when nothing needs asking, and turns the returned intent into a map from each
 * permission name to its granted flag.
 */
package app.contracts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(activity: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    /**
     * An empty request returns an empty map, and a request where every name is already held maps
     * each name to true. The first permission not held stops the scan and gives null, meaning no
     * result is known yet.
     */
    override fun getSynchronousResult(
        activity: ComponentActivity,
        input: Array<String>
    ): ActivityResultContract.SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return ActivityResultContract.SynchronousResult(emptyMap())
        }
        var allGranted = true
        for (p in input) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }
        if (allGranted) {
            return ActivityResultContract.SynchronousResult(input.associateWith { true })
        }
        return null
    }

    /**
     * A non-OK result code, a missing intent or either missing extra each give an empty map.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        if (intent == null) {
            return emptyMap()
        }
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) {
            return emptyMap()
        }
        val booleans: MutableList<Boolean> = ArrayList<Boolean>(grantResults.size)
        for (grantResult in grantResults) {
            // Zero is PackageManager.PERMISSION_GRANTED, so any other code counts as denied.
            booleans.add(grantResult == 0)
        }


        val strings: MutableList<String> = ArrayList<String>()
        for (perm in permissions) {
            if (perm != null) {
                strings.add(perm)
            }
        }

        // zip pairs names with flags by position and stops at the shorter list; if a name appears
        // twice, toMap keeps its last flag.
        return strings.zip(booleans).toMap()
    }
}
