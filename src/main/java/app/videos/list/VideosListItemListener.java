/*
 * Watches RecyclerView children as they come and go. Each attached child is passed to
 * VideoPlayerView.autoPlayWhenVisible with the videoplayer view ID, and each detached child is
 * passed to VideoPlayerView.onParentScroll. The activity given to the constructor is not kept.
 */
package app.videos.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.player.VideoPlayerView;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class VideosListItemListener implements RecyclerView.OnChildAttachStateChangeListener {

    public VideosListItemListener(VideosListActivty activity) {}

    @Override
    public void onChildViewAttachedToWindow(View view) {
        VideoPlayerView.autoPlayWhenVisible(view, R.id.videoplayer);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        VideoPlayerView.onParentScroll(view);
    }
}
