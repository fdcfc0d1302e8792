/*
 * Forwards a CloudSubAlbumActivity's pull-to-refresh and load-more events to its loadVideos
 * method. A refresh passes true and load-more passes false, leaving the activity to decide what
 * each flag does to the list. A single instance can serve both roles and holds only the activity
 * reference.
 */
package app.ui.actions;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity;

import kotlin.jvm.internal.Intrinsics;

import widget.loadmore.DownloadCallback;

/**
 * Pull-to-refresh reloads the album from the start; load-more appends the next page.
 */
public final class AlbumRefreshListener implements SwipeRefreshLayout.OnRefreshListener, DownloadCallback {
    /**
     * Fixed at construction, and every event is forwarded to this activity.
     */
    public final CloudSubAlbumActivity activity;

    public AlbumRefreshListener(CloudSubAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        int i = CloudSubAlbumActivity.DEFAULT_FLAG;
        CloudSubAlbumActivity cloudSubAlbumActivity = activity;
        Intrinsics.checkNotNullParameter(cloudSubAlbumActivity, "this$0");
        cloudSubAlbumActivity.loadVideos(true);
    }

    @Override
    public final void onLoadMore() {
        int i = CloudSubAlbumActivity.DEFAULT_FLAG;
        CloudSubAlbumActivity cloudSubAlbumActivity = activity;
        Intrinsics.checkNotNullParameter(cloudSubAlbumActivity, "this$0");
        cloudSubAlbumActivity.loadVideos(false);
    }
}
