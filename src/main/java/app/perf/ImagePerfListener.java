/*
 * Records the stages of an image request (submit, image set, failure, release) into one PerfState
 * and reports each stage to a notifier as an update or finish code. The update codes are 0 on
 * submit, 3 on image set, 4 on release and 5 on failure; the finish codes are 1 on submit and 2 on
 * release or failure. When the enabled supplier returns true, reports are posted to one background
 * thread, created lazily and shared through a static handler. Otherwise they are delivered
 * synchronously on the caller's thread. close resets the state.
 */
package app.perf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.Closeable;

import image.ImageDetails;

import listener.BaseRequestListener;
import listener.RequestListener;

import monitor.PerfMonitor;
import monitor.PerfNotifier;
import monitor.PerfState;

import suppliers.ValueSupplier;

import time.Clock;

public final class ImagePerfListener extends BaseRequestListener implements Closeable {
    /**
     * Shared by all instances, and null until isPerfEnabled first sees reporting enabled.
     */
    public static ListenerHandler handler;
    public final Clock clock;
    public final PerfNotifier listener;
    public final ValueSupplier<Boolean> enabled;
    public final PerfState requestInfo;

    public ImagePerfListener(Clock clock, PerfState requestInfo,
            PerfNotifier listener, ValueSupplier<Boolean> enabled) {
        this.clock = clock;
        this.requestInfo = requestInfo;
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void onRelease(final String str, final RequestListener.Extras n) {
        clock.now();
        PerfState info = getInfo();
        int status = info.status;
        // statuses 3, 5 and 6 are left unchanged
        if (status != 3 && status != 5 && status != 6) {
            // Example: with status 1, update 4 is reported before finish 2; with status 5, only
            // finish 2 is reported.
            dispatchUpdate(info, 4);
        }
        dispatchFinish(info, 2);
    }

    @Override
    public final void onSubmit(final String str, final Object o, final RequestListener.Extras a) {
        clock.now();
        PerfState info = getInfo();
        // The caller context from the submit is stored on the state so that later reports carry
        // it.
        info.callerContext = (Object) o;
        dispatchUpdate(info, 0);
        dispatchFinish(info, 1);
    }

    @Override
    public final void onImageSet(final String str, final Object obj, final RequestListener.Extras n) {
        // The cast throws ClassCastException if the image object is not an ImageDetails.
        final ImageDetails f = (ImageDetails)obj;
        clock.now();
        PerfState info = getInfo();
        info.imageInfo = f;
        dispatchUpdate(info, 3);
    }

    @Override
    public final void onFailure(final String str, final Throwable t, final RequestListener.Extras n) {
        clock.now();
        PerfState info = getInfo();
        dispatchUpdate(info, 5);
        dispatchFinish(info, 2);
    }

    @Override
    public final void close() {
        getInfo().reset();
    }

    public final PerfState getInfo() {
        boolean b = false;
        // Boolean.FALSE unboxes to false, so b stays false and every call returns the same
        // requestInfo rather than a new PerfState.
        if (Boolean.FALSE) {
            b = true;
        }
        PerfState wr = b ? (new PerfState()) : requestInfo;
        return wr;
    }

    public final boolean isPerfEnabled() {
        boolean booleanValue;
        booleanValue = enabled.get().booleanValue();
        if (booleanValue && handler == null) {
            synchronized (ImagePerfListener.class) {
                // Checked again under the class lock, so that two threads that both pass the outer
                // check do not each start a thread.
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread("ImagePerfControllerListener2Thread");
                    handlerThread.start();
                    Looper looper = handlerThread.getLooper();
                    // getClass is called only so that a NullPointerException is thrown if the
                    // thread returned no looper.
                    looper.getClass();
                    // The handler keeps the listener of whichever instance creates it first, so
                    // messages from later instances still reach that first listener.
                    handler = new ListenerHandler(looper, this.listener);
                }
            }
        }
        return booleanValue;
    }

    public final void dispatchUpdate(PerfState info, int i) {
        if (isPerfEnabled()) {
            Handler handler = ImagePerfListener.handler;
            handler.getClass();
            Message obtainMessage = handler.obtainMessage();
            // A what value of 1 marks an update, and arg1 carries its code; ListenerHandler
            // switches on these values.
            obtainMessage.what = 1;
            obtainMessage.arg1 = i;
            // The message carries the same PerfState object, not a snapshot, so the background
            // thread may see later changes, or a reset by close, when it handles the message.
            obtainMessage.obj = info;
            ImagePerfListener.handler.sendMessage(obtainMessage);
            return;
        }
        ((PerfMonitor) this.listener).notifyUpdate(info, i);
    }

    public final void dispatchFinish(PerfState info, int i) {
        if (isPerfEnabled()) {
            Handler handler = ImagePerfListener.handler;
            handler.getClass();
            Message obtainMessage = handler.obtainMessage();
            // A what value of 2 marks a finish, with its code in arg1.
            obtainMessage.what = 2;
            obtainMessage.arg1 = i;
            obtainMessage.obj = info;
            ImagePerfListener.handler.sendMessage(obtainMessage);
        }
        else {
            ((PerfMonitor) this.listener).notifyFinish(info, i);
        }
    }

    /**
     * Runs on the background thread and replays each message as notifyUpdate (what 1) or
     * notifyFinish (what 2) on the listener it was built with; other what values are ignored.
     */
    public static final class ListenerHandler extends Handler {
        public final PerfNotifier listener;

        public ListenerHandler(Looper looper, PerfNotifier listener) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public final void handleMessage(final Message message) {
            Object obj = message.obj;
            // A message without an object fails here with NullPointerException, before its what
            // value is examined.
            obj.getClass();
            PerfState info = (PerfState)obj;
            switch (message.what) {
                default: {
                    return;
                }
                case 1: {
                    final int arg1 = message.arg1;
                    final PerfNotifier listener = this.listener;
                    ((PerfMonitor)listener).notifyUpdate(info, arg1);
                    return;
                }
                case 2: {
                    final int arg2 = message.arg1;
                    final PerfNotifier listener2 = this.listener;
                    ((PerfMonitor)listener2).notifyFinish(info, arg2);
                }
            }
        }
    }
}
