/*
 * The recorder screen's state: 1 ready, 2 counting down, 3 recording, 5 making the video; the
 * recorded parts (milliseconds each), the camera, and the duration limits from MediaConfig. Every
 * state change redraws the buttons.
 */
package app.video;

import android.app.Activity;

import com.aliyun.svideosdk.common.struct.recorder.CameraType;

import java.util.LinkedList;

public class RecordState {
    public static final CameraType CAMERA_ID = CameraType.BACK;

    public final Activity activity;
    public int state = 1;
    public boolean paused;
    public final LinkedList<Long> parts = new LinkedList<>();
    /** The minimum and maximum clip length (ms) for the clip manager. */
    public int bitrate;
    public int maxBitrate;
    public CameraType cameraType = CAMERA_ID;
    /** The aspect ratio can't change once a part is recorded. */
    public boolean ratioLocked;
    /** The last part is marked for deletion (first tap on delete). */
    public boolean lastPartSelected;
    public ButtonHelper buttonHelper;
    public DialogController recorderHelper;

    public RecordState(Activity activity) {
        this.activity = activity;
    }

    public void setState(int state) {
        this.state = state;
        ratioLocked = !parts.isEmpty();
        if (buttonHelper != null) {
            buttonHelper.updateUi(false);
        }
    }

    public void updateState(int state) {
        setState(state);
    }

    public void changeState(int state) {
        setState(state);
    }

    /** A part is being recorded already. */
    public boolean didRecordStart() {
        return state == 3;
    }

    /** Milliseconds recorded in all parts. */
    public long recordedDuration() {
        long total = 0;
        for (long part : parts) {
            total += part;
        }
        return total;
    }
}
