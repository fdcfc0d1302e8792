/*
 * Turns WebView contents debugging off for every WebView in the app process, undoing
 * EnableDebugClickListener.
 */
package app.settings;

import android.view.View;
import android.webkit.WebView;

import com.elvelix.android.ui.setting.HideFunctionActivity;

public final class DisableDebugClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = HideFunctionActivity.defaultIndex;
        WebView.setWebContentsDebuggingEnabled(false);
    }
}
