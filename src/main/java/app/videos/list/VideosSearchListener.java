/*
 * Sends every change of the query text to the filter of the activity's adapter and ignores
 * submits.
 */
package app.videos.list;

import android.widget.SearchView;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;

public class VideosSearchListener implements SearchView.OnQueryTextListener {

    public final VideosListActivty activity;

    public VideosSearchListener(VideosListActivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.adapter.getFilter().filter(newText);
        // Returning false leaves suggestion handling to SearchView's default.
        return false;
    }
}
