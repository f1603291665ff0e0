/*
 * Feeds each change of the query text to the filter of the activity's adapter; submitting does
 * nothing extra.
 */
package app.videos.list;

import android.widget.SearchView;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.MainActivity;

public class MainSearchListener implements SearchView.OnQueryTextListener {

    public final MainActivity activity;

    public MainSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView carry out its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.adapter.getFilter().filter(newText);
        return false;
    }
}
