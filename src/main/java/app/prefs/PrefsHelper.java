package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class PrefsHelper {
    public static PrefsHelper instance;
    public static Context context;
    // Also used as the SharedPreferences file name
    public static String appName;

    /**
     * Every call replaces the shared context and file name, even when the instance already exists.
     */
    public static PrefsHelper getInstance(Context context2) {
        context = context2;
        appName = context.getString(R.string.app_name);

        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    /**
     * Returns an empty string when no context has been set or the key is absent.
     */
    public String getString2(String str) {
        Context context2 = context;
        if (context2 != null) {
            return context2.getSharedPreferences(appName, 0).getString(str, "");
        }
        return "";
    }

    public void putString(String str, String str2) {
        SharedPreferences.Editor edit = context.getSharedPreferences(appName, 0).edit();
        edit.putString(str, str2);
        // commit writes synchronously and blocks until the file is saved.
        edit.commit();
    }
}
