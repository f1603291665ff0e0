package app.videos.list;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;

/**
 * Rename handler. The EditText is read when the button is clicked, not at construction, so the
 * user's final input goes to renameVideo along with file and newName.
 */
public class RenameDialogListener implements DialogInterface.OnClickListener {

    public final VideosListActivty activity;
    public final File file;
    public final String newName;
    public final EditText nameEditText;

    public RenameDialogListener(
            VideosListActivty activity, File file, String newName, EditText nameEditText) {
        this.activity = activity;
        this.file = file;
        this.newName = newName;
        this.nameEditText = nameEditText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int pos) {
        activity.renameVideo(file, newName, nameEditText.getText().toString());
    }
}
