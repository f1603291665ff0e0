package app.video.list;

import android.view.View;

import app.video.model.VideoItem;

import java.io.File;

/**
 * Opens the row's popup menu through the adapter's activity. It passes the row's position, the
 * adapter's list and single-video flag as they are at the moment of the tap.
 */
public class ItemMoreClickListener implements  View.OnClickListener {

    public final VideoListAdapter adapter;
    public final File file;
    public final VideoItem video;
    public final int position;
    public final VideoListAdapter.VideoViewHolder holder;

    public ItemMoreClickListener(VideoListAdapter adapter, File file, VideoItem video, int position, VideoListAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.video = video;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showVideoPopupMenu(view, file, video, holder.getAdapterPosition(), holder, adapter.videos, adapter.singleVideoPlay);
    }
}
