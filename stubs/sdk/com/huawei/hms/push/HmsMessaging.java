/*
 * Stand-in for Huawei push's (HMS Push Kit) messaging switch: one per application, holding
 * whether push starts by itself (on until the app turns it off).
 */
package com.huawei.hms.push;

import android.content.Context;

public final class HmsMessaging {
    private static HmsMessaging instance;

    private boolean autoInitEnabled = true;

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
