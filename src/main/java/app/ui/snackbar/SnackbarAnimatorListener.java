package app.ui.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Holds the bar and a duration. The duration is used only when the animation ends.
 */
public class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;
    public final int duration;

    public SnackbarAnimatorListener(BaseTransientBottomBar snackbar, int duration) {
        this.snackbar = snackbar;
        this.duration = duration;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        snackbar.d.a(0, 180);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        snackbar.b(duration);
    }
}
