/*
 * Stand-in for Huawei push's (HMS Push Kit) message service. The app's service extends it and
 * overrides onNewToken; without HMS on the device no token is ever issued, so nothing calls it.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    /** Called with a new push token; subclasses keep it. */
    public void onNewToken(String token, Bundle bundle) {
    }

    /** The service is started, never bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
