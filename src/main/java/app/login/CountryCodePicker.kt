/*
 * Binds the login screen's country code label. Construction shows the stored code and routes
 * clicks through ActivityClickListener, and the owning activity must forward its results to
 * onActivityResult so a newly picked code is saved and shown.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.club.ActivityClickListener
import app.prefs.AppStorePrefs
import app.prefs.UserAccount
import app.ui.base.BaseActivity
import com.elvelix.android.R

/**
 * Shows the selected country code and updates it from the returned result.
 */
class CountryCodePicker(activity: BaseActivity) {

    /**
     * Looked up during construction, so the activity's content view must already contain
     * R.id.country_number.
     */
    val countryNumberView: TextView =
        activity.findViewById(R.id.country_number)

    init {
        // Show current country code prefix.
        countryNumberView.text = "+" + UserAccount.instance.countryCode

        countryNumberView.setOnClickListener(ActivityClickListener(16,activity))
    }

    /**
     * Stores and shows the country code carried in the result intent's action.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 567 with RESULT_OK is handled, so a cancelled pick leaves the stored
        // and shown code unchanged.
        if (requestCode == 567 && resultCode == Activity.RESULT_OK) {
            // A null intent or action stores an empty code, which is then shown as just "+".
            val countryCode = data?.action ?: ""
            UserAccount.instance.countryCode = countryCode
            AppStorePrefs.putString2("server_ali_cloud_country_code", countryCode)
            countryNumberView.text = "+" + (data?.action ?: "")
        }
    }
}
