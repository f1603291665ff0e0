/*
 * Swipe-to-refresh handler that reloads videos through the adapter's activity.
 */
package app.videos.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final FolderAdapter adapter;

    public FolderRefreshListener(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRefresh() {
        adapter.activity.loadVideos();
        // The spinner is cleared as soon as loadVideos returns.
        adapter.refreshLayout.setRefreshing(false);
    }
}
