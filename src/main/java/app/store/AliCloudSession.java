package app.store;

import com.elvelix.android.DreamApp;
import com.elvelix.android.bean.UserData;

import app.util.ToastUtils;

/**
 * Cached login state: country code, mobile number and the logged-in
 * {@link UserData}, persisted through {@link PrefsStore}.
 */
public final class AliCloudSession {

    public static final AliCloudSession INSTANCE = new AliCloudSession();

    public String countryCode = PrefsStore.getString2("server_ali_cloud_country_code", "86");
    public String mobile      = PrefsStore.getString2("server_ali_cloud_mobile", "");

    /**
     * The cached {@link UserData}, or {@code null} when none is stored.
     */
    public UserData userData;

    public AliCloudSession() {
        final String serialized = PrefsStore.getString2("server_ali_cloud_user_data", "");
        if (!ToastUtils.isEmpty(serialized)) {
            userData = (UserData) DreamApp.config.fromJson(serialized, UserData.class);
        }
    }

    /** {@code true} once a {@link UserData} has been cached. */
    public final boolean hasUserData() { return userData != null; }

    /** Drops the cached user data + mobile (sign-out). */
    public final void clearSession() {
        userData = null;
        PrefsStore.removeKey("server_ali_cloud_user_data");
        mobile = "";
        PrefsStore.removeKey("server_ali_cloud_mobile");
    }

    /** Returns the cached country code, or an empty string when it is {@code null}. */
    public final String getCountryCode() {
        final String countryCode = this.countryCode;
        return countryCode == null ? "" : countryCode;
    }

    /** Stores the mobile number in memory and in the preferences. */
    public final void setMobile(final String value) {
        this.mobile = value;
        PrefsStore.putString2("server_ali_cloud_mobile", value);
    }
}
