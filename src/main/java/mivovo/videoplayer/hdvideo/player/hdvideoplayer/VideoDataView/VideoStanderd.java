/*
 * Adds a thumbnail to the base player and switches it by play state: it is visible while idle and
 * hidden from preparing on. It supplies the base player's layout id and extends its state hooks,
 * always calling the base version first.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.VideoDataView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.player.VideoPlayerView;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

/**
 * The player used in the video rows and, built by reflection through the Context constructor, as
 * the fullscreen and tiny copies. The thumbnail covers the surface until playback is prepared.
 */
public class VideoStanderd extends VideoPlayerView {
    public ImageView thumbImageView;

    public VideoStanderd(Context context) {
        super(context);
    }

    public VideoStanderd(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_standerd_layout;
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        // Looked up after the base views are set up; the layout must hold an ImageView with id
        // thumb.
        thumbImageView = findViewById(R.id.thumb);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        thumbImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // States not overridden here, such as pause, leave the thumbnail as it is, so it stays
        // hidden once playback began.
        thumbImageView.setVisibility(View.GONE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        thumbImageView.setVisibility(View.GONE);
    }
}
