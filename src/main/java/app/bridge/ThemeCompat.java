/*
 * Calls Theme.rebase, which Android provides from API 29, on the given theme.
 */
package app.bridge;

import android.content.res.Resources;

public final class ThemeCompat {
    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
