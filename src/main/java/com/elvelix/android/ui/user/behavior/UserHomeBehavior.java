/*
 * CoordinatorLayout behavior that fades a header overlay in as an AppBarLayout scrolls away. The
 * constructor turns two overridable dp offsets into pixel thresholds, layoutDependsOn caches the
 * overlay views from the child the first time an AppBarLayout is offered, and
 * onDependentViewChanged maps the scroll distance into three bands of alpha values. When the
 * context is a BaseActivity, its status bar mode is switched once per band crossing, tracked by
 * atTop.
 */
package com.elvelix.android.ui.user.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.elvelix.android.R;
import com.google.android.material.appbar.AppBarLayout;

import app.avatar.BaseActivity;

public class UserHomeBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Null when the context is not a BaseActivity; every call on it is guarded.
     */
    public BaseActivity scrollCallback;
    public final float startThreshold;
    public final float endThreshold;
    /**
     * Starts true, so nothing is switched until the first scroll past the start threshold.
     */
    public boolean atTop = true;
    public View topBgView;
    public View backWhiteView;
    public View backBlackView;
    public View topTitleView;
    public View topLineView;

    public UserHomeBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float f = context.getResources().getDisplayMetrics().density;
        // Thresholds are in pixels: at density 3, the default 170 and 120 dp give 510 and 360 px.
        // The getters run during construction, so overrides must not use subclass fields.
        endThreshold = getBgEndOffset() * f;
        startThreshold = f * getBgStartOffset();
        if (context instanceof BaseActivity) {
            scrollCallback = (BaseActivity) context;
        }
    }

    public int getBgEndOffset() {
        return 170;
    }

    public int getBgStartOffset() {
        return 120;
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Each lookup repeats only while its view is still null; a child lacking top_bg leaves the
        // fade doing nothing, and the other four views must exist whenever top_bg does.
        if (dependency instanceof AppBarLayout) {
            if (topBgView == null) {
                topBgView = child.findViewById(R.id.top_bg);
            }
            if (backWhiteView == null) {
                backWhiteView = child.findViewById(R.id.back_white);
            }
            if (backBlackView == null) {
                backBlackView = child.findViewById(R.id.back_black);
            }
            if (topTitleView == null) {
                topTitleView = child.findViewById(R.id.top_title);
            }
            if (topLineView == null) {
                topLineView = child.findViewById(R.id.top_line);
            }
            return true;
        }
        return false;
    }

    // 根据 AppBarLayout 的滚动距离渐变顶部栏各视图的透明度
    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // The app bar's top goes negative as it scrolls up, so a top of -200 px gives offset
            // 200.
            float offset = -dependency.getTop();
            if (topBgView == null) {
                return true;
            }
            // Top band: only the white back icon shows, fading from 1 at offset 0 to 0 at the
            // start threshold; e.g. start 360, offset 180 gives 0.5.
            if (offset <= startThreshold) {
                if (topBgView.getAlpha() != 0.0f) {
                    topBgView.setAlpha(0.0f);
                }
                backWhiteView.setAlpha((startThreshold - offset) / startThreshold);
                if (backBlackView.getAlpha() != 0.0f) {
                    backBlackView.setAlpha(0.0f);
                }
                if (topTitleView.getAlpha() != 0.0f) {
                    topTitleView.setAlpha(0.0f);
                }
                if (topLineView.getAlpha() != 0.0f) {
                    topLineView.setAlpha(0.0f);
                }
                if (!atTop && scrollCallback != null) {
                    scrollCallback.setDarkStatusBarMode();
                    atTop = true;
                }
            } else {
                // Past the end threshold the bar is fully opaque; the alpha checks skip setAlpha
                // calls that would change nothing.
                if (offset >= endThreshold) {
                    if (topBgView.getAlpha() != 1.0f) {
                        topBgView.setAlpha(1.0f);
                    }
                    if (backWhiteView.getAlpha() != 0.0f) {
                        backWhiteView.setAlpha(0.0f);
                    }
                    if (backBlackView.getAlpha() != 1.0f) {
                        backBlackView.setAlpha(1.0f);
                    }
                    if (topTitleView.getAlpha() != 1.0f) {
                        topTitleView.setAlpha(1.0f);
                    }
                    if (topLineView.getAlpha() != 1.0f) {
                        topLineView.setAlpha(1.0f);
                    }
                    if (atTop && scrollCallback != null) {
                        scrollCallback.setLightStatusBarMode();
                        atTop = false;
                    }
                } else {
                    // Linear ramp between thresholds; e.g. start 360, end 510, offset 435 gives 75
                    // / 150 = 0.5 for background, black icon, title and line.
                    float alpha = (offset - startThreshold) / (endThreshold - startThreshold);
                    topBgView.setAlpha(alpha);
                    if (backWhiteView.getAlpha() != 0.0f) {
                        backWhiteView.setAlpha(0.0f);
                    }
                    backBlackView.setAlpha(alpha);
                    topTitleView.setAlpha(alpha);
                    topLineView.setAlpha(alpha);
                    if (atTop && scrollCallback != null) {
                        scrollCallback.setLightStatusBarMode();
                        atTop = false;
                    }
                }
            }
            return true;
        }
        return true;
    }
}
