/*
 * Colours a screen's status bar, by default with its theme's dark primary colour, and keeps the
 * last main screen in a static.
 */
package common.util;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

/**
 * The app's own screen helper: the last main screen created and the status bar colour.
 */
public class ScreenHelper {

    public static Activity mainScreen;

    /**
     * The colorPrimaryDark of the activity's current theme.
     */
    public static int getPrimaryDarkColor(Activity activity) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows a reference through to the colour itself, so data holds the
        // colour value.
        activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
        return value.data;
    }

    /**
     * Colours the activity's status bar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status bar background, and the colour set
        // next would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
