/*
 * Closes the dialog it is set on when its button is pressed; the player argument is not kept.
 */
package app.player;

import android.content.DialogInterface;

/**
 * The Okay button of the player's video info dialog.
 */
public class DeleteDialogOkListener implements DialogInterface.OnClickListener {
    public DeleteDialogOkListener(VideoPlayerView player) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
