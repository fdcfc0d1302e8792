/*
 * Cached login state: country code, mobile number and the logged-in UserData, persisted through
 * PrefsStore. Kotlin form of AliCloudSession.java (which stays out of the build): Kotlin callers read
 * AliCloudSession.x or AliCloudSession.instance.x, Java callers AliCloudSession.INSTANCE.x.
 */
package app.store

import com.elvelix.android.DreamApp
import com.elvelix.android.bean.UserData
import app.util.ToastUtils

object AliCloudSession {

    @JvmStatic
    val instance: AliCloudSession
        get() = this

    @JvmField
    var countryCode: String? = PrefsStore.getString2("server_ali_cloud_country_code", "86")

    @JvmField
    var mobile: String? = PrefsStore.getString2("server_ali_cloud_mobile", "")

    /** The cached UserData, or null when none is stored. */
    @JvmField
    var userData: UserData? = null

    init {
        val serialized = PrefsStore.getString2("server_ali_cloud_user_data", "")
        if (!ToastUtils.isEmpty(serialized)) {
            userData = DreamApp.config.fromJson(serialized, UserData::class.java)
        }
    }

    /** true once a UserData has been cached. */
    @JvmStatic
    fun hasUserData(): Boolean = userData != null

    /** Drops the cached user data + mobile (sign-out). */
    @JvmStatic
    fun clearSession() {
        userData = null
        PrefsStore.removeKey("server_ali_cloud_user_data")
        mobile = ""
        PrefsStore.removeKey("server_ali_cloud_mobile")
    }

    /** Returns the cached country code, or an empty string when it is null. */
    @JvmStatic
    fun getCountryCode(): String = countryCode ?: ""

    /** Stores the mobile number in memory and in the preferences. */
    @JvmStatic
    fun setMobile(value: String?) {
        mobile = value
        PrefsStore.putString2("server_ali_cloud_mobile", value)
    }

    /** Keeps the logged-in user in memory; the login callbacks store its JSON themselves. */
    @JvmStatic
    fun setUserData(data: UserData?) {
        userData = data
    }

    /** Keeps the picked phone country code in memory; CountryCodeView stores it. */
    @JvmStatic
    fun setCountryCode(value: String) {
        countryCode = value
    }
}
