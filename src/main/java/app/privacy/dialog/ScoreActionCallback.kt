/*
 * Answer callback used by PrivacyPolicyDialog. Agreeing calls PrefsStore.putInt with 2 and
 * "privacy_policy_version" before onAgreed; refusing finishes the activity.
 */
package app.privacy.dialog

import android.app.Activity
import app.store.PrefsStore

class ScoreActionCallback(private val onAgreed: () -> Unit, private val activity: Activity) : (Boolean) -> Unit {
    override fun invoke(agree: Boolean) {
        if (agree) {
            PrefsStore.putInt(2, "privacy_policy_version")
            onAgreed()
        } else {
            activity.finish()
        }
    }
}
