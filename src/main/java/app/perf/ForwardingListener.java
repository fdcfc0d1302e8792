/*
 * Adapter that turns any image-origin report into update code 1 for a fixed request state on a
 * performance monitor; the origin details passed in are ignored.
 */
package app.perf;

import monitor.ImageOriginListener;
import monitor.PerfMonitor;
import monitor.PerfState;

public final class ForwardingListener implements ImageOriginListener {
    public final PerfMonitor listener;
    public final PerfState requestInfo;

    public ForwardingListener(PerfState requestInfo, PerfMonitor listener) {
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    @Override
    public final void onOriginReported(final int n, final String s, final String s2, final boolean b) {
        PerfState info = requestInfo;
        listener.notifyUpdate(info, 1);
    }
}
