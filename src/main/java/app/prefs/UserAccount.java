/*
 * Loads the saved country code, mobile number and user data from AppStorePrefs when the single
 * shared instance is built.
 */
package app.prefs;

import app.ui.AppUtils;

import com.elvelix.android.DreamApp;
import com.elvelix.android.bean.UserData;

public final class UserAccount {
  public static UserAccount instance = new UserAccount();

  public UserAccount() {
    // Field initializers have already run at this point; blank stored JSON leaves userData null.
    String userDataJson = AppStorePrefs.getString("server_ali_cloud_user_data", "");

    if (!AppUtils.isBlank(userDataJson)) {
      this.userData = (UserData) DreamApp.appConfig.fromJson(UserData.class, userDataJson);
    }
  }

  /**
   * Falls back to "86" only when the key has never been stored.
   */
  public String countryCode = AppStorePrefs.getString("server_ali_cloud_country_code", "86");
  public String mobile = AppStorePrefs.getString("server_ali_cloud_mobile", "");

  public UserData userData;

  public final String getCountryCode() {
    return this.countryCode != null ? this.countryCode : "";
  }

  public final void setMobile(String newMobile) {
    this.mobile = newMobile;
    AppStorePrefs.putString("server_ali_cloud_mobile", newMobile);
  }
}
