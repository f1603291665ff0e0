/*
 * Logs the path and content Uri the media scanner reports for a saved screenshot; nothing else
 * waits on this callback.
 */
package app.player;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Told when the media scanner has added the saved screenshot.
 */
public class ScreenshotScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScreenshotScanListener(VideoPlayerView player) {}

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("VideoViewPlayer", "Scanned " + path + " -> " + uri);
    }
}
