/*
 * Receives the request to load more once scrolling reaches the last item.
 */
package widget.loadmore;

public interface DownloadCallback {
    void onLoadMore();
}
