package app.videos.list;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;

/**
 * Rename handler. The EditText is read when the button is clicked, not at construction, so the
 * user's final input goes to renameVideo along with directory and oldName.
 */
public class RenameDialogListener implements DialogInterface.OnClickListener {

    public final VideosListActivty activity;
    public final File directory;
    public final String oldName;
    public final EditText nameEditText;

    public RenameDialogListener(
            VideosListActivty activity, File directory, String oldName, EditText nameEditText) {
        this.activity = activity;
        this.directory = directory;
        this.oldName = oldName;
        this.nameEditText = nameEditText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int pos) {
        activity.renameVideo(directory, oldName, nameEditText.getText().toString());
    }
}
