/*
 * Requests a set of runtime permissions and reports each permission's grant state as a map.
 * getSynchronousResult answers without a launch when the list is empty or every permission is
 * already granted. Otherwise createIntent packs the names into an Intent, and parseResult reads
 * the names and grant codes back from the returned Intent.
 */
package contracts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import contracts.ActivityResultContract.SynchronousResult

class RequestMultiplePermissions :
    ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request returns an empty map at once, so nothing is launched.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            // Every entry maps to true, and duplicate names collapse into one key. For example,
            // ["CAMERA", "CAMERA"] gives {CAMERA=true}.
            val statusMap = mapOf(* input.map { it to true }.toTypedArray())
            return SynchronousResult(statusMap)
        }
        // If even one permission is not yet granted, null makes the caller launch the request
        // Intent.
        return null
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A result code other than RESULT_OK, or a missing extra, gives an empty map rather than
        // an error.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        val permissions = intent?.getStringArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSIONS"
        ) ?: return emptyMap()
        val grantResults = intent.getIntArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        ) ?: return emptyMap()
        val nonNullPermissions = permissions.filterNotNull()
        // Grant codes become booleans, and only PERMISSION_GRANTED counts as true.
        val grantResult = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // Pairs each permission with its grant state, up to the shorter of both lists
        return nonNullPermissions.zip(grantResult).toMap()
    }
}
