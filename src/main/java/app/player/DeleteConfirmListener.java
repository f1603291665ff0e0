/*
 * Deletes the video on Yes. It finds the video's media store id by its absolute path and deletes
 * that row. It then stops playback through VideoPlayerView's static player and drops the entry
 * from the list screen's adapter, using the static hostActivity and itemPosition. Every step after
 * the delete relies on those statics still pointing at the list that opened the player.
 */
package app.player;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;

/**
 * Yes of the player's delete dialog. Like the list screen's delete, the video's media store row is
 * looked up by path and removed; playback stops and the row leaves the list at itemPosition, and
 * the full list too while a search is shown.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final VideoPlayerView player;
    public final File file;

    public DeleteConfirmListener(VideoPlayerView player, File file) {
        this.player = player;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContentResolver contentResolver = player.getContext().getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + " = ?", new String[]{file.getAbsolutePath()}, null);
        // With no row for the path nothing is removed, as on the list screen. The cursor is closed
        // even when the delete throws.
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                contentResolver.delete(ContentUris.withAppendedId(uri, id), null, null);
                // Playback stops before the entry leaves the adapter, so the released player is no
                // longer on the file being removed.
                VideoPlayerView.releaseMediaPlayer();
                VideosListActivty activity = VideoPlayerView.hostActivity;
                // The object removed from videos at itemPosition is the one then removed from
                // originalVideos, so both lists lose the same video even when their positions
                // differ: row 0 of a search for v1 is row 1 of the full list.
                activity.adapter.originalVideos.remove(activity.adapter.videos.remove(VideoPlayerView.itemPosition));
                activity.adapter.notifyItemRemoved(VideoPlayerView.itemPosition);
                Toast.makeText(activity, "Video delete successfully", Toast.LENGTH_SHORT).show();
            }
        } finally {
            cursor.close();
        }
        dialog.dismiss();
    }
}
