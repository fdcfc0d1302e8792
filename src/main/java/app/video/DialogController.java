/*
 * The recorder screen's controller around the Aliyun recorder: the RecorderManager the buttons use,
 * plus what VideoRecorderActivity wires to it (the record state, the buttons, the orientation
 * listener), the action waiting for the screen to resume, and where a finished file goes
 * (saveListener, VideoRenamer). DialogListener is how a saved video reaches the naming dialog.
 */
package app.video;

import android.app.Activity;
import android.view.SurfaceView;

import com.aliyun.svideosdk.recorder.AliyunIRecorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import recordcore.RecorderManager;
import share.OrientationListener;

public class DialogController extends RecorderManager {
    public final Activity activity;
    public final SurfaceView surfaceView;
    public AliyunIRecorder recorder;
    public ButtonHelper buttonHelper;
    public RecordState recordState;
    public OrientationListener orientationListener;
    public Function1<? super String, Unit> saveListener;
    /** Run at the next onResume, then cleared. */
    public Runnable pendingAction;
    /** The device rotation in degrees (0, 90, 180, 270) the next part is recorded with. */
    public int rotation;

    public interface DialogListener {
        void onVideoSaved(int duration, String videoPath);
    }

    public DialogController(Activity activity, AliyunIRecorder recorder, SurfaceView surfaceView) {
        super(recorder);
        this.activity = activity;
        this.recorder = recorder;
        this.surfaceView = surfaceView;
    }

    public void onOrientationChanged(int orientation) {
        if (orientation >= 0) {
            rotation = ((orientation + 45) / 90 * 90) % 360;
        }
    }

    @Override
    public boolean startRecord() {
        boolean started = super.startRecord();
        if (started && recordState != null) {
            recordState.setState(3);
        }
        return started;
    }

    /** The screen leaves while recording: the running part is ended and kept. */
    public void pauseRecording() {
        if (recordState != null && recordState.state == 3) {
            stopRecord();
        }
    }
}
