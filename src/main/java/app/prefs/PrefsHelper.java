/*
 * Singleton wrapper over one private SharedPreferences file for string values. Each getInstance
 * call replaces the stored context and file name, so reads and writes use the context passed most
 * recently.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class PrefsHelper {
    public static PrefsHelper instance;
    public static Context context;
    // Also used as the SharedPreferences file name
    public static String appName;

    public static PrefsHelper getInstance(Context context) {
        PrefsHelper.context = context;
        appName = context.getString(R.string.app_name);

        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public String getString(String key) {
        if (context != null) {
            // Missing keys return an empty string, and so does any call made before getInstance
            // has set a context.
            return context.getSharedPreferences(appName, Context.MODE_PRIVATE).getString(key, "");
        }
        return "";
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(appName, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit writes synchronously before returning.
        edit.commit();
    }
}
