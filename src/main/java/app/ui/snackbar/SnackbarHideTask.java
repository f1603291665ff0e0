package app.ui.snackbar;

import app.ui.snackbar.e;

/**
 * Wraps one call on the manager so it can run as a Runnable.
 */
public class SnackbarHideTask implements Runnable {
    public final e manager;

    public SnackbarHideTask(e manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.a.b(3);
    }
}
