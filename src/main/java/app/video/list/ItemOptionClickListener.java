package app.video.list;

import android.view.View;

import app.video.model.VideoItem;

import java.io.File;

/**
 * Plays a row's video when its body is tapped. The playlist, single-video flag and the row's
 * position are read at click time, not when the row was bound.
 */
public class ItemOptionClickListener
    implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;
    public final VideoItem video;
    public final File file;
    public final int position;


    public ItemOptionClickListener(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder videoViewHolder, VideoItem video, File file, int position) {
        this.adapter = adapter;
        this.holder = videoViewHolder;
        this.video = video;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.playVideo(holder, video, file, adapter.videos, holder.getAdapterPosition(), adapter.singleVideoPlay);
    }

}
