package app.ui.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Wraps one call on the manager so it can run as a Runnable.
 */
public class SnackbarHideTask implements Runnable {
    public final BaseTransientBottomBar manager;

    public SnackbarHideTask(BaseTransientBottomBar manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SnackbarAnimatorListener.onViewHidden(manager, 3);
    }
}
