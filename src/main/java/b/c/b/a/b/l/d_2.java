package b.c.b.a.b.l;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Window;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

/**
 * The app's own screen helper: the last main screen created and the status bar colour.
 */
public class d_2 {

    public static Activity i;

    /**
     * The colorPrimaryDark of the activity's current theme.
     */
    public static int b(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
        return value.data;
    }

    /**
     * Colours the activity's status bar.
     */
    public static void a(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(color);
    }
}
