/*
 * Binds a camera preview SurfaceView to touch gestures. A pinch adjusts a zoom level, clamped to
 * 0–1, and sends it to preview.recorder. A single tap sends a normalized focus point to
 * preview.recorder and animates the focus panel at the touch point. The constructor sizes the
 * surface from the screen width and the configured aspect ratio, hides the panel, and installs a
 * PreviewTouchListener that feeds both detectors. preview starts null and is assigned from
 * outside, so taps are ignored until it is set. zoomLevel persists between pinches, so each
 * gesture continues from the last zoom.
 */
package app.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.elvelix.android.R;
import com.elvelix.android.ali_video.ui.recorder.views.AUIFocusPanel;

import media.config.MediaConfig;

public final class CloudFragment implements ScaleGestureDetector.OnScaleGestureListener {
    // 上一次的缩放系数
    public float previousScale;
    // 摄像头控制实例
    public DialogController preview;
    // 显示视频 SurfaceView
    public final SurfaceView surfaceView;
    public final Context context;
    // 变焦值
    public float zoomLevel;

    public final AUIFocusPanel focusPanel;

    public CloudFragment(SurfaceView surfaceView, AUIFocusPanel focusPanel) {
        this.surfaceView = surfaceView;
        this.focusPanel = focusPanel;
        // context must be assigned before the next line, because createPreviewLayoutParams reads
        // it to reach the window manager and resources.
        this.context = focusPanel.getContext();
        surfaceView.setLayoutParams(createPreviewLayoutParams());
        // 显示组件设置为不可见
        focusPanel.setVisibility(View.GONE);

        // 添加变焦监听
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);

        // 添加单击屏幕监听
        GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent e) {
                if (preview == null) {
                    return true;
                }
                // The focus point is sent as fractions of the surface size. For example, a tap at
                // x=540 on a 1080-pixel-wide surface sends 0.5.
                float x = e.getX() / (float) surfaceView.getWidth();
                float y = e.getY() / (float) surfaceView.getHeight();
                preview.recorder.setFocus(x, y);
                // The handler is created on the first tap and then reused, so a later tap can
                // cancel the hide message that an earlier tap queued.
                if (focusPanel.focusHandler == null) {
                    focusPanel.focusHandler = new AUIFocusPanel.FocusHandler(focusPanel);
                }
                // 已显示时取消待执行的隐藏消息
                if (focusPanel.getVisibility() == View.VISIBLE) {
                    // Removing the pending message 1000 leaves only the latest tap's 2.7-second
                    // timer, so repeated taps keep the panel showing.
                    focusPanel.focusHandler.removeMessages(1000);
                } else {
                    focusPanel.setVisibility(View.VISIBLE);
                }
                // 对焦框缩放动画
                focusPanel.scaleXAnimator = ObjectAnimator.ofFloat(focusPanel.focusView, "scaleX", 1.5F, 1.0F).setDuration(300L);
                focusPanel.scaleYAnimator = ObjectAnimator.ofFloat(focusPanel.focusView, "scaleY", 1.5F, 1.0F).setDuration(300L);
                AccelerateInterpolator interpolator = new AccelerateInterpolator();
                focusPanel.scaleXAnimator.setInterpolator(interpolator);
                focusPanel.scaleXAnimator.start();
                focusPanel.scaleYAnimator.setInterpolator(interpolator);
                focusPanel.scaleYAnimator.start();
                // 延时隐藏对焦框
                Handler handler = focusPanel.focusHandler;
                handler.sendMessageDelayed(handler.obtainMessage(1000), 2700L);
                float rawX = e.getRawX();
                float rawY = e.getRawY();
                // Placement uses raw screen coordinates, not the surface-relative ones sent for
                // focus. The box is centred horizontally on the finger and raised by one full
                // focusSize.
                focusPanel.focusView.setX(rawX - focusPanel.focusSize / 2);
                focusPanel.focusView.setY(rawY - focusPanel.focusSize);
                return true;
            }
        };

        // 获取单击监听实例
        final GestureDetector gestureDetector = new GestureDetector(context, gestureListener);
        surfaceView.setOnTouchListener(new PreviewTouchListener(scaleGestureDetector, gestureDetector));
    }

    /**
     * 创建预览图在顶栏下方 或 最下面 显示的布局参数
     */
    public FrameLayout.LayoutParams createPreviewLayoutParams() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int width = metrics.widthPixels;
        Display heightDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics heightMetrics = new DisplayMetrics();
        heightDisplay.getRealMetrics(heightMetrics);
        int realHeight = heightMetrics.heightPixels;
        int topBarHeight = context.getResources().getDimensionPixelSize(R.dimen.ugsv_recorder_top_bar_height);

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, 0);

        // Height follows aspectRatio taken as width over height. For example, width 1080 with
        // ratio 0.5625 gives a height of 1920.
        int height = (int) (width / MediaConfig.Companion.getInstance().aspectRatio);

        // If the space left beside the preview is at least the top bar height, the preview sits
        // just under the bar. For example, 2340 − 1920 = 420, which is at least a 150-pixel bar.
        // Otherwise the preview is pinned to the bottom.
        if ((realHeight - height) >= topBarHeight) {
            p.setMargins(0, topBarHeight, 0, 0);
        } else {
            p.gravity = Gravity.BOTTOM;
        }
        p.height = height;

        return p;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        if (preview == null) {
            return false;
        }
        // Because onScale returns false, the detector keeps its baseline, so getScaleFactor is
        // measured from the start of the gesture. Subtracting the previous factor gives the step
        // since the last call. For example, factors 1.0 then 1.2 add 0.2 to zoomLevel.
        float value = previousScale - detector.getScaleFactor();
        this.zoomLevel -= value;
        this.previousScale = detector.getScaleFactor();
        //将变焦值控制在0~1.0之间
        if (this.zoomLevel < 0.0F) {
            this.zoomLevel = 0.0F;
        }
        if (this.zoomLevel > 1.0F) {
            this.zoomLevel = 1.0F;
        }
        // 调用摄像头设置方法
        preview.recorder.setZoom(zoomLevel);
        return false;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Records the starting factor, so the first onScale of a new pinch adds only its own
        // change to the zoom carried over from earlier pinches.
        previousScale = detector.getScaleFactor();
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
