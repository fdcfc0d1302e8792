/*
 * RecyclerView that turns off overscroll, attaches a LoadMoreScrollListener bound to itself, and
 * tracks a load-more state. setLoadFinish clears isLoading, finds the BaseRecyclerAdapter on first
 * use, and pushes the new state into that adapter and its load-more holder.
 */
package com.elvelix.android.widget.recycler_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import widget.loadmore.BaseRecyclerAdapter;
import widget.loadmore.DownloadCallback;
import widget.loadmore.LoadMoreScrollListener;

public class LoadMoreRecyclerView extends RecyclerView {
    public static final int STATE_IDLE = 0;
    /**
     * Starts at 4, not STATE_IDLE; setState mirrors it into the adapter's loadMoreState.
     */
    public int state = 4;
    public boolean isLoading;
    public BaseRecyclerAdapter loadMoreAdapter;//加载更多
    public DownloadCallback loadMoreListener;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * Calls setState directly, so loadMoreAdapter must already be resolved, for instance by an
     * earlier setLoadFinish.
     */
    public static void resetState(LoadMoreRecyclerView view) {
        view.setState(STATE_IDLE);
    }

    private void setState(int newState) {
        state = newState;
        loadMoreAdapter.loadMoreState = newState;
        // The holder may not exist yet; the adapter's loadMoreState still records the state either
        // way.
        if (loadMoreAdapter.loadMoreHolder != null) {
            loadMoreAdapter.loadMoreHolder.setLoadingState(newState);
        }
    }

    /***
     * 代码中调用,设置load状态
     */
    public void setLoadFinish(int newState) {
        isLoading = false;
        if (loadMoreAdapter == null) {
            Adapter adapter = getAdapter();
            if (adapter != null && adapter instanceof BaseRecyclerAdapter) {
                loadMoreAdapter = (BaseRecyclerAdapter) adapter;
            }
        }
        if (loadMoreAdapter != null) {
            setState(newState);
        }
    }

    public void setOnLoadMoreListener(DownloadCallback callback) {
        loadMoreListener = callback;
    }
}
