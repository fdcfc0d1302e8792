/*
 * The recorder's countdown before recording: big seconds over the preview, counted by
 * ViewCountDownTimer. setRunning(false) stops a running countdown (the screen left), setRunning(true)
 * starts it again from the start. The listener hears when it is over.
 */
package com.elvelix.android.ali_video.ui.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class AUICountDownView extends AppCompatTextView {
    public static final int DEFAULT_FLAG = 0;
    /** The countdown's length in ms (3 seconds and a little, so "3" shows first). */
    public static final long DURATION = 3100L;

    public interface OnCountdownListener {
        default void onCountdownFinish() {
        }
    }

    public ViewCountDownTimer countDownTimer;
    public boolean stopped = true;
    public OnCountdownListener listener;

    public AUICountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    public void setRunning(boolean running) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (running) {
            setVisibility(View.VISIBLE);
            countDownTimer = new ViewCountDownTimer(this, DURATION);
            countDownTimer.start();
            stopped = false;
        } else {
            setVisibility(View.GONE);
            stopped = true;
        }
    }
}
