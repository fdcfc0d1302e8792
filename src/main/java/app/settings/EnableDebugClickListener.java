/*
 * Turns on WebView contents debugging; the call is static, so it covers every WebView in the app
 * process.
 */
package app.settings;

import android.view.View;
import android.webkit.WebView;

import com.elvelix.android.ui.setting.HideFunctionActivity;

public final class EnableDebugClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = HideFunctionActivity.defaultIndex;
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
