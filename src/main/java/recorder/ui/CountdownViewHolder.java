/*
 * Holds the countdown button and view. The constructor sends button clicks to a ClickHandler of
 * kind 6 with this holder and gives the view a listener that overrides nothing; countdownHelper
 * and countdownState are not set here.
 */
package recorder.ui;

import app.video.RecordState;
import recordcore.RecorderManager;

import app.ui.actions.ClickHandler;

import android.widget.ImageView;

import com.elvelix.android.ali_video.ui.recorder.views.AUICountDownView;

public final class CountdownViewHolder {
    public final ImageView clickView;
    public RecorderManager countdownHelper;
    public RecordState countdownState;
    public final AUICountDownView countdownView;

    public CountdownViewHolder(ImageView clickView, AUICountDownView countdownView) {
        this.clickView = clickView;
        this.countdownView = countdownView;

        clickView.setOnClickListener(new ClickHandler(6, this));

        countdownView.setOnCountdownListener(new AUICountDownView.OnCountdownListener() {});
    }
}
