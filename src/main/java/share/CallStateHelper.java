/*
 * Listens to the phone's call state for the recorder screen and passes each change to callback.
 * Both the context and the helper are held weakly, so the listener can't keep the screen alive.
 */
package share;

import android.content.Context;
import android.telephony.PhoneStateListener;

import java.lang.ref.WeakReference;

public class CallStateHelper {
    public interface StateCallback {
        void onCallStateChanged(int state);
    }

    public WeakReference<Context> contextRef;
    public StateListener listener;
    public StateCallback callback;

    public CallStateHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public static class StateListener extends PhoneStateListener {
        public WeakReference<CallStateHelper> helperRef;

        public StateListener(CallStateHelper helper) {
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            CallStateHelper helper = helperRef == null ? null : helperRef.get();
            if (helper != null && helper.callback != null) {
                helper.callback.onCallStateChanged(state);
            }
        }
    }
}
