package app.listeners;

import android.view.View;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.BackActvity;

public class ExitConfirmListener implements View.OnClickListener {
    public final BackActvity activity;

    @Override
    public void onClick(View view) {
        // Result code 0 is RESULT_CANCELED.
        activity.setResult(0);
        activity.exitDialog.dismiss();
        activity.finish();
        // finishAffinity also finishes the activities below this one in the task.
        activity.finishAffinity();
    }

    public ExitConfirmListener(BackActvity activity) {
        this.activity = activity;
    }
}
