/*
 * Click listener bound to one folder that asks the adapter's activity to open it.
 */
package app.videos.list;

import android.view.View;

import app.video.model.VideoFolder;

public class FolderClickListener implements View.OnClickListener {

    public final FolderAdapter adapter;
    public final VideoFolder folder;

    public FolderClickListener(FolderAdapter adapter, VideoFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        // Any exception from the call, a null activity included, is discarded and the click does
        // nothing.
        try {
            adapter.activity.openFolder(folder);
        } catch (Exception ignore) {}
    }
}
