/* Counts an AUICountDownView down second by second, then hides it and tells its listener. */
package com.elvelix.android.ali_video.ui.recorder.views;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Shows the whole seconds left on each one-second tick, then hides the view, marks it stopped and
 * calls its listener if set.
 */
public class ViewCountDownTimer extends CountDownTimer {
    public final AUICountDownView view;

    public ViewCountDownTimer(AUICountDownView view, long millis) {
        super(millis, 1000L);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Division rounds down, so with 3100 ms the ticks near 3100, 2100 and 1100 show 3, 2 and
        // 1.
        view.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        view.setVisibility(View.GONE);
        view.stopped = true;
        if (view.listener != null) {
            view.listener.onCountdownFinish();
        }
    }
}
