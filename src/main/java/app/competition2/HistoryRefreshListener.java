/*
 * Drives competition list reloads from two sources: a retry callback and the swipe-to-refresh
 * gesture. Both call back into the owning fragment.
 */
package app.competition2;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import widget.loadmore.DownloadCallback;

/**
 * 历史记录/刷新监听器
 */
public final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback {

    /**
     * 所有者
     */
    public final CompetitionPageFragment owner;

    /**
     * 创建监听器
     *
     * @param fragment 赛事页
     */
    public HistoryRefreshListener(CompetitionPageFragment fragment) {
        this.owner = fragment;
    }

    /**
     * 重新加载
     */
    @Override
    public void onLoadMore() {
        owner.loadCompetitions(false);
    }

    /**
     * SwipeRefreshLayout刷新监听
     */
    @Override
    public void onRefresh() {
        // While the history view is visible, a swipe only clears the spinner and does not reload.
        // Otherwise loadCompetitions gets true, unlike the false passed by onReload.
        if (owner.historyView.getVisibility() == View.VISIBLE) {
            owner.refreshLayout.setRefreshing(false);
        } else {
            owner.loadCompetitions(true);
        }
    }

}
