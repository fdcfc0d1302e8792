/*
 * Click handler whose behaviour is fixed by the int given at construction. Any type other than 0
 * turns on remote debugging of WebView content.
 */
package app.ui.setting;

import android.view.View;
import android.webkit.WebView;

import com.elvelix.android.ui.global_match.GlobalRankActivity;
import com.elvelix.android.ui.setting.HideFunctionActivity;

/**
 * 类型 0 不做处理，其他类型打开 WebView 调试
 */
public final class SettingsClickListener implements View.OnClickListener {

    /** 操作类型 */
    public final int type;

    public SettingsClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                int defaultTab = GlobalRankActivity.defaultTab;
                break;
            default:
                int initialPosition = HideFunctionActivity.initialPosition;
                // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the
                // app process, not just one tied to the clicked view.
                android.webkit.WebView.setWebContentsDebuggingEnabled(true);
                break;
        }
    }

}
