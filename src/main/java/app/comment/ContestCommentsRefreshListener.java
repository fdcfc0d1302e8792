/*
 * Serves both swipe-to-refresh and load-more for the contest comments screen, setting the
 * activity's pageNo before each loadComments call.
 */
package app.comment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.bean.EventCodeParam;
import com.elvelix.android.ui.comments.ContestCommentsActivity;

import app.api.ApiConfig;
import widget.loadmore.DownloadCallback;

public final class ContestCommentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback {

    public final ContestCommentsActivity activity;
    public ContestCommentsRefreshListener(ContestCommentsActivity ac) {
        activity = ac;
    }

    @Override
    public void onRefresh() {
        ContestCommentsActivity ac = activity;
        ac.pageNo = 1;
        ac.loadComments();

        // A refresh also asks the server for the contest's notify count, and MsgCountCallback
        // handles the reply.
        ApiConfig.apiService.getEventNotifyCount(new EventCodeParam(ac.contestId)).enqueue(new MsgCountCallback(ac));
    }

    @Override
    public void onLoadMore() {
        ContestCommentsActivity ac = activity;
        // Advances pageNo by one before loading, for example from 1 to 2 after a refresh.
        ac.pageNo++;
        ac.loadComments();
    }
}
