/*
 * Static wrappers that read and write single values in the "app-store-info" preference file, which
 * is opened again on every call.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.elvelix.android.DreamApp;

public final class AppStorePrefs {
  public static int getInt(String key) {
    // A missing key reads as 0, so a stored 0 and an absent key look the same.
    int value = DreamApp.instance.getSharedPreferences("app-store-info", 0).getInt(key, 0);
    return value;
  }

  public static String getString(String key, String defValue) {
    String value = DreamApp.instance.getSharedPreferences("app-store-info", 0).getString(key, defValue);
    return value;
  }

  /**
   * Takes the value before the key, the reverse of putString.
   */
  public static void putInt(int value, String key) {
    SharedPreferences store = DreamApp.instance.getSharedPreferences("app-store-info", 0);
    SharedPreferences.Editor editor = store.edit();
    editor.putInt(key, value);
    // apply writes to disk in the background, so a write failure is never reported to the caller.
    editor.apply();
  }

  public static void putString(String key, String value) {
    SharedPreferences store = DreamApp.instance.getSharedPreferences("app-store-info", 0);
    SharedPreferences.Editor editor = store.edit();
    editor.putString(key, value);
    editor.apply();
  }

  public static void removeValue(String key) {
    SharedPreferences store = DreamApp.instance.getSharedPreferences("app-store-info", 0);
    SharedPreferences.Editor editor = store.edit();
    editor.remove(key);
    editor.apply();
  }
}
