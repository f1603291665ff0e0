/*
 * Dismisses the player's delete dialog on No; the player argument is not kept, and the file and
 * list stay untouched.
 */
package app.player;

import android.content.DialogInterface;

/**
 * Cancel of the player's delete dialog: nothing is deleted.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public DeleteCancelListener(VideoPlayerView player) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
