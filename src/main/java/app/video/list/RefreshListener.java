/*
 * Passes swipe-to-refresh gestures to the adapter's refreshList, which redraws the rows and stops
 * the spinner after a delay.
 */
package app.video.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener
    implements SwipeRefreshLayout.OnRefreshListener {

    public final VideoListAdapter adapter;

    public RefreshListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRefresh() {

        adapter.refreshList();
    }
}
