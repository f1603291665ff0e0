/*
 * Applies the theme id stored under "theme_change" in the default preferences, or AppTheme when
 * none is stored, before subclasses build their views, and recreates the activity on restart when
 * the stored id has changed.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class BaseActivity extends AppCompatActivity {
   public SharedPreferences preferences;
   public int themeId;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
      this.themeId = this.preferences.getInt("theme_change", R.style.AppTheme);
      // setTheme has to run before a subclass calls setContentView, which is why subclasses call
      // super.onCreate first.
      this.setTheme(this.themeId);
   }

   @Override
   public void onRestart() {
      super.onRestart();
      if (this.preferences.getInt("theme_change", this.themeId) != this.themeId) {
         this.recreate();
      }

   }
}
