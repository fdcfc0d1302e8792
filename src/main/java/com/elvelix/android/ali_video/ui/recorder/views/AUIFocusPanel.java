/*
 * The focus frame over the recorder preview: a square focusView that a tap moves to the finger and
 * scales in (the preview's touch helper, app.video.CloudFragment, drives it); FocusHandler hides the
 * panel again on message 1000, fading it out.
 */
package com.elvelix.android.ali_video.ui.recorder.views;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class AUIFocusPanel extends FrameLayout {
    public final View focusView;
    public final float focusSize;
    /** Made on the first tap; the same handler is also panelHandler. */
    public FocusHandler focusHandler;
    public FocusHandler panelHandler;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    public AUIFocusPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusSize = 72 * context.getResources().getDisplayMetrics().density;
        focusView = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * context.getResources().getDisplayMetrics().density), 0xFFFFD400);
        focusView.setBackground(frame);
        addView(focusView, new LayoutParams((int) focusSize, (int) focusSize));
    }

    /** Fades the panel out and hides it. */
    public void hidePanel() {
        hideAnimator = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0f).setDuration(300L);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                focusView.setAlpha(1f);
            }
        });
        hideAnimator.start();
    }

    public static class FocusHandler extends Handler {
        public WeakReference<AUIFocusPanel> panelRef;

        public FocusHandler(AUIFocusPanel panel) {
            super(Looper.getMainLooper());
            panelRef = new WeakReference<>(panel);
            panel.panelHandler = this;
        }

        @Override
        public void handleMessage(Message msg) {
            AUIFocusPanel panel = panelRef == null ? null : panelRef.get();
            if (msg.what == 1000 && panel != null) {
                panel.hidePanel();
            }
        }
    }
}
