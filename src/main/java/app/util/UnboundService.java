/*
 * Declares a service that refuses binding by throwing from onBind, with a fixed start flag of 0
 * and buffer size of 512.
 */
package app.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class UnboundService extends Service {

    public static final int startFlags = 0;

    @Override public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    public static final class BufferLimits {
        public static int bufferSize() {
            return 512;
        }
    }
}
