/*
 * Click handler for the exit dialog's cancel button: it closes the dialog first, then tells the
 * activity the exit was cancelled.
 */
package app.listeners;

import android.view.View;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.BackActvity;

public class ExitCancelListener implements View.OnClickListener {
    public final BackActvity activity;

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.onExitCancelled();
    }

    public ExitCancelListener(BackActvity activity) {
        this.activity = activity;
    }
}
