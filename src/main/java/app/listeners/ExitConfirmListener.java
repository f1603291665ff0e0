/*
 * Click handler for the exit dialog's confirm button, which closes the dialog and ends the
 * activity and its task stack.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.BackActvity;

public class ExitConfirmListener implements View.OnClickListener {
    public final BackActvity activity;

    @Override
    public void onClick(View view) {
        // The result is set before finish so the caller receives RESULT_CANCELED; finishAffinity
        // then also finishes the activities below this one with the same affinity in the task.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.exitDialog.dismiss();
        activity.finish();
        activity.finishAffinity();
    }

    public ExitConfirmListener(BackActvity activity) {
        this.activity = activity;
    }
}
