/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the activity passed to
 * the constructor is not kept.
 */
package app.videos.list;

import android.content.DialogInterface;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(VideosListActivty activity) {}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
