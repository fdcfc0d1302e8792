package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvelix.android.DreamApp;

/**
 * Centralised {@link android.content.SharedPreferences} helper.
 *
 * <p>All values are kept in the {@code "app-store-info"} preference file.
 */
public final class PrefsStore {

    /** Backing preference file. */
    public static final String PREF_FILE = "app-store-info";

    private static SharedPreferences prefs() {
        return DreamApp.instance.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /** Deletes a single preference entry by key. */
    public static void removeKey(final String key) {
        prefs().edit().remove(key).apply();
    }

    /** removeKey under the name the search-history and region-filter callers use. */
    public static void removeValue(final String key) {
        removeKey(key);
    }

    /** Returns the persisted boolean, defaulting to {@code true}. */
    public static boolean getBoolean2(final String key) {
        return prefs().getBoolean(key, true);
    }

    /** Returns the persisted int. */
    public static int getInt2(final String key) {
        return prefs().getInt(key, 0);
    }

    /** Returns the persisted string, or {@code defaultString} when absent. */
    public static String getString2(final String key, final String defaultString) {
        return prefs().getString(key, defaultString);
    }

    /** Commits an int under {@code key} asynchronously. */
    public static void putInt2(final int value, final String key) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Commits a string under {@code key} asynchronously. */
    public static void putString2(final String key, final String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Commits a boolean under {@code key} asynchronously. */
    public static void putBoolean2(final String key, final boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Returns the persisted string, or {@code defaultString} when absent. */
    public static String getString(final String key, final String defaultString) {
        return prefs().getString(key, defaultString);
    }

    /** Returns the persisted int (0 when absent). */
    public static int getInt(final String key) {
        return prefs().getInt(key, 0);
    }

    /** Commits a string under {@code key} asynchronously. */
    public static void putString(final String key, final String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Commits an int under {@code key} asynchronously; the value comes first, as in putInt2. */
    public static void putInt(final int value, final String key) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Commits a boolean under {@code key} asynchronously. */
    public static void putBoolean(final String key, final boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
