/*
 * Handles the same yes/no answer for the policy update dialog. Agreeing stores 1 under
 * privacy_policy_version and runs onAgree, while declining finishes the activity.
 */
package app.privacy

import android.app.Activity
import app.prefs.AppStorePrefs
import kotlin.jvm.internal.Lambda

class PrivacyUpdateAgreeCallback(val onAgree: () -> Unit, val activity: Activity) : Lambda<Unit>(1), Function1<Boolean, Unit>{
    override fun invoke(agreed: Boolean){
        if(agreed){
            AppStorePrefs.putInt(1, "privacy_policy_version");
            onAgree();
        }else{
            activity.finish();
        }
    }
}
