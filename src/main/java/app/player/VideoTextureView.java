/*
 * Sizes the video surface. setVideoSize stores the video's pixel size and asks for a new layout
 * only when that size changed. onMeasure then shrinks one side of the space offered so the surface
 * has the video's shape.
 */
package app.player;

import android.content.Context;
import android.view.TextureView;

/**
 * The shared surface of the player. It measures to the largest size that fits its parent and keeps
 * the video's aspect ratio once MediaManager reports the video size.
 */
public class VideoTextureView extends TextureView {
    public int videoWidth = 0;
    public int videoHeight = 0;

    public VideoTextureView(Context context) {
        super(context);
    }

    /**
     * Takes height before width; passing the stored values again causes no relayout.
     */
    public void setVideoSize(int height, int width) {
        if (this.videoHeight != height || this.videoWidth != width) {
            this.videoHeight = height;
            this.videoWidth = width;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no video size yet, each side is simply what the spec offers (zero when
        // unspecified).
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            // A video wider than the space gets less height, a taller one less width.
            if (this.videoWidth * height > width * this.videoHeight) {
                // E.g. 640x360 in 320x240: 640*240 > 320*360, so height becomes 320*360/640 = 180
                // and width stays 320.
                height = width * this.videoHeight / this.videoWidth;
            } else {
                width = height * this.videoWidth / this.videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
