/*
 * Phone calls during recording: a call ends the running part (the call takes the microphone) and is
 * remembered, so the screen can say so when it comes back; toast is the message shown then.
 */
package app.video;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import share.CallStateHelper;

public class RingingHelper {
    public final Activity activity;
    public CallStateHelper callStateHelper;
    public DialogController recorderHelper;
    public boolean wasCalling;
    public Toast toast;

    public RingingHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCallStateChanged(int state) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            wasCalling = true;
            if (recorderHelper != null) {
                recorderHelper.pauseRecording();
            }
        } else {
            wasCalling = false;
        }
    }
}
