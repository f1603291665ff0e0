package app.ui.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Wraps one call on the bar so it can run as a Runnable.
 */
public class SnackbarHideTask implements Runnable {
    public final BaseTransientBottomBar snackbar;

    public SnackbarHideTask(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void run() {
        SnackbarAnimatorListener.onViewHidden(snackbar, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL);
    }
}
