/*
 * Shows the stored country code, prefixed with "+", in the country_number view, and wires taps on
 * that view to ActionClickListener(activity, 1). The activity must forward its activity results to
 * handleCountryResult.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.avatar.ActionClickListener
import app.avatar.BaseActivity
import app.store.AliCloudSession
import app.store.PrefsStore
import com.elvelix.android.R

class CountryCodeView(activity: BaseActivity) {
    val numberView: TextView = activity.findViewById(R.id.country_number)
    init {
        numberView.text = AliCloudSession.getCountryCode().let { "+$it" }
        numberView.setOnClickListener(ActionClickListener(activity, 1))
    }
    fun handleCountryResult(code: Int, resultCode: Int, data: Intent?) {
        val requestCode: Int = 567
        // Only request code 567 with RESULT_OK is handled. The code is then put in the session,
        // saved to preferences and displayed; a null intent or action stores "" and shows "+".
        if (code == requestCode && resultCode == Activity.RESULT_OK) {
            // The country picker returns the selected code as the intent action
            val countryCode = data?.action ?: ""
            AliCloudSession.setCountryCode(countryCode)
            PrefsStore.putString2("server_ali_cloud_country_code", countryCode)
            val action = data?.action ?: ""
            numberView.text = "+$action"
        }
    }
}
