package com.elvelix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvelix.android.R;

import app.athlete.listeners.ActivityTaskRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 加载更多的底部提示: the footer over the bottom of a blog list. When the list reaches its end
 * (showFooterState), it shows "loading" and asks for the next page while more pages may follow,
 * or "no more" for two seconds (ActivityTaskRunnable kind 10 hides it again) once the last page
 * came. hideAll hides it when a page request has finished.
 */
public class LoadMoreHelperLayout extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    public int state = STATE_IDLE;
    public View loadingView;
    public View noMoreView;
    private boolean hasMore = true;
    private Function0<Unit> loadMoreAction;
    private final Runnable hideNoMoreTask = new ActivityTaskRunnable(10, this);

    public LoadMoreHelperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        loading.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        loading.addView(footerText(context, R.string.loading));
        loadingView = loading;
        noMoreView = footerText(context, R.string.not_more);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(noMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(GONE);
        noMoreView.setVisibility(GONE);
        setVisibility(INVISIBLE);
    }

    private static TextView footerText(Context context, int textRes) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setTextSize(13f);
        view.setPadding(16, 0, 16, 0);
        view.setText(textRes);
        return view;
    }

    public Function0<Unit> getLoadMoreAction() {
        return loadMoreAction;
    }

    public void setLoadMoreAction(Function0<Unit> action) {
        this.loadMoreAction = action;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setIsHasMore(boolean hasMore) {
        setHasMore(hasMore);
    }

    /** The list has reached its end: load the next page, or tell that there is none. */
    public void showFooterState() {
        if (state == STATE_LOADING) {
            return;
        }
        removeCallbacks(hideNoMoreTask);
        setVisibility(VISIBLE);
        if (hasMore) {
            state = STATE_LOADING;
            noMoreView.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            if (loadMoreAction != null) {
                loadMoreAction.invoke();
            }
        } else {
            state = STATE_NO_MORE;
            loadingView.setVisibility(GONE);
            noMoreView.setVisibility(VISIBLE);
            postDelayed(hideNoMoreTask, 2000L);
        }
    }

    /** A page request has finished: the footer goes away until the end is reached again. */
    public void hideAll() {
        removeCallbacks(hideNoMoreTask);
        loadingView.setVisibility(GONE);
        noMoreView.setVisibility(GONE);
        setVisibility(INVISIBLE);
        state = STATE_IDLE;
    }

}
