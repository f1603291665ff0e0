/*
 * Holds two static player slots and the helpers the player leans on. The window slot wins over the
 * list slot in getCurrentPlayer. releaseAllPlayers completes both before clearing them, so callers
 * see null afterwards. The context helpers walk wrapper chains to the activity before touching its
 * window or orientation. formatTime and saveProgress give the player its time text and stored
 * progress.
 */
package common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.player.VideoPlayerView;

/**
 * Shared player state (the player in the list and the fullscreen or tiny window player) and the
 * context, window, time and size helpers the player uses.
 */
public class PlayerHelper {
    /**
     * Both slots are plain statics shared by every screen until cleared.
     */
    public static VideoPlayerView currentPlayer;
    public static VideoPlayerView windowPlayer;

    /**
     * The window player while one is open, else the current one.
     */
    public static VideoPlayerView getCurrentPlayer() {
        if (windowPlayer != null) {
            return windowPlayer;
        }
        return currentPlayer;
    }

    public static void releaseAllPlayers() {
        // Each player is completed while its slot still holds it; both slots are cleared only
        // afterwards.
        if (windowPlayer != null) {
            windowPlayer.onCompletion();
        }
        if (currentPlayer != null) {
            currentPlayer.onCompletion();
        }
        windowPlayer = null;
        currentPlayer = null;
    }

    // Unwraps context wrappers until the activity is found.
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        // A chain with no activity, e.g. the application context, gives null.
        return null;
    }

    public static AppCompatActivity getCompatActivity(Context context) {
        // The activity found must be an AppCompatActivity, or the cast throws ClassCastException.
        return (AppCompatActivity) getActivity(context);
    }

    public static Window getWindow(Context context) {
        return getActivity(context).getWindow();
    }

    public static void setOrientation(Context context, int orientation) {
        getActivity(context).setRequestedOrientation(orientation);
    }

    // Written under the key restoreSavedProgress reads.
    public static void saveProgress(Context context, Object url, long progress) {
        // apply returns at once and writes in the background, while a read of the same preferences
        // right after already sees the new value.
        context.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE).edit()
                .putLong("newVersion:" + url.toString(), progress).apply();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, as does any non-wifi network such as mobile data.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // 65000 ms gives "01:05"; an hour or more gives "1:01:05".
    public static String formatTime(long ms) {
        // Negative times show as 00:00; 3599999 ms is 3599 s and shows 59:59.
        long totalSeconds = Math.max(ms, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static float dpToPx(float dp) {
        // Uses the system display density, not a context's: 16 dp at density 2 is 32 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
