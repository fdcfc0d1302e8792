/*
 * Runnable whose id picks one of two tasks on the owning activity. Id 0 copies the WebView's
 * current page title into titleView, and any other id launches WeChat's main screen.
 */
package com.elvelix.android.ui.web;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ToastUtils;

public final class WebRunnable implements Runnable {
    public final int id;
    public final WebBaseActivity owner;


    public WebRunnable(WebBaseActivity webBaseActivity, int i) {
        this.id = i;
        this.owner = webBaseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.id;
        WebBaseActivity owner = this.owner;
        switch (id) {
            case 0:
                String title = owner.getWebView().getTitle();
                // An empty title, as judged by ToastUtils.isEmpty, leaves the previous text in
                // place, and a null titleView is skipped.
                if (!ToastUtils.isEmpty(title)) {
                    TextView titleView = owner.titleView;
                    if (titleView != null) {
                        titleView.setText(title);
                    }
                }
                return;
            default:
                try {
                    Intent intent = new Intent();
                    // Targets WeChat's launcher activity by explicit component, so startActivity
                    // throws ActivityNotFoundException when that app is absent, and the catch
                    // below handles it.
                    intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                    intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    intent.setFlags(335544320);
                    intent.setAction("android.intent.action.VIEW");
                    owner.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // The toast says opening failed and asks the user to check that WeChat is
                    // installed. Any exception from building or starting the intent lands here,
                    // not only a missing app.
                    Toast.makeText(owner, "打开失败，请检查是否安装了微信", 0).show();
                    e.printStackTrace();
                    return;
                }
        }
    }
}
