/*
 * Drives a bottom bar's hide from an Animator. At the start the bar's content is animated out, and
 * at the end the bar's package-private onViewHidden runs, through reflection, with the stored
 * dismiss event.
 */
package app.ui.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

/**
 * Holds the bar and a dismiss event. The event is used only when the animation ends.
 */
public class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;
    public final int event;

    public SnackbarAnimatorListener(BaseTransientBottomBar snackbar, int event) {
        this.snackbar = snackbar;
        this.event = event;
    }

    /**
     * Expects the bar's view to be a ViewGroup whose first child implements ContentViewCallback,
     * or the casts throw; the content leaves with no delay and a duration of 180.
     */
    @Override
    public void onAnimationStart(Animator animator) {
        ((ContentViewCallback) ((ViewGroup) snackbar.getView()).getChildAt(0)).animateContentOut(0, 180);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        onViewHidden(snackbar, event);
    }

    /**
     * The bar's own onViewHidden(event), which is package-private in BaseTransientBottomBar.
     */
    static void onViewHidden(BaseTransientBottomBar bar, int event) {
        // Any lookup, access or invocation failure is rethrown unchecked, including an exception
        // thrown inside onViewHidden itself.
        try {
            java.lang.reflect.Method method = BaseTransientBottomBar.class.getDeclaredMethod("onViewHidden", int.class);
            method.setAccessible(true);
            method.invoke(bar, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
