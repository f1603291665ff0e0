/*
 * Settings screen. Two checkboxes store the background-play and single-video flags both in
 * MainActivity's static fields and in "MyPref", through MainActivity's shared editor. Two color
 * rows open AmbilWarna pickers that tint preview images. A nested PreferenceFragment watches
 * "theme_change" in the default preferences and re-themes the screen live when it changes. Leaving
 * by back or the up arrow starts a new MainActivity with refreshed cleared. The checkbox listeners
 * need MainActivity.editor, which exists only after a MainActivity has run onCreate in this
 * process.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import common.util.ScreenHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

public class SettingActivity extends BaseActivity {
   /**
    * Starting colors for the two pickers; this class never assigns them.
    */
   public int textColor;
   public int backgroundColor;
   public TextView textColorView;
   public TextView backgroundColorView;
   public CheckBox singleVideoCheckBox;
   public CheckBox backgroundCheckBox;
   public ImageView themeImage;
   public ImageView themeBackImage;
   public LinearLayout settingLayout;

   /**
    * Clearing refreshed makes the new MainActivity restart itself once more.
    */
   public final void openMain() {
      // refreshed is static, so it has to be false before startActivity for the new instance's
      // onCreate to see it.
      Intent intent = new Intent(this, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      MainActivity.refreshed = false;
      this.startActivity(intent);
   }

   /**
    * Reads colorPrimary from the theme currently set for the action bar and uses ScreenHelper's
    * primary-dark color for the system bars. On API 19-20 it colors the content root's child at
    * index 1; on Lollipop and later it colors the window's status and navigation bars.
    */
   public void applyThemeColors() {
      TypedValue value = new TypedValue();
      this.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
      // With resolveRefs true, data holds the final color int rather than a reference.
      int primaryColor = value.data;
      this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));
      int statusColor = ScreenHelper.getPrimaryDarkColor(this);
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= Build.VERSION_CODES.KITKAT && sdk < Build.VERSION_CODES.LOLLIPOP) {
         View statusView = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(1);
         statusView.setBackgroundColor(statusColor);
      } else {
         Window window = this.getWindow();
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor and setNavigationBarColor need this flag in order to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            window.setNavigationBarColor(statusColor);
         }
      }

   }

   /**
    * supportsAlpha lets the dialog offer transparency. The chosen color only tints themeImage; it
    * is neither stored nor copied into textColor.
    */
   public void showTextColorPicker(boolean supportsAlpha) {
      AmbilWarnaDialog.OnAmbilWarnaListener listener = new AmbilWarnaDialog.OnAmbilWarnaListener() {
         @Override
         public void onCancel(AmbilWarnaDialog dialog) {
         }

         @Override
         public void onOk(AmbilWarnaDialog dialog, int color) {
            SettingActivity.this.themeImage.setBackgroundColor(color);
         }
      };
      (new AmbilWarnaDialog(this, this.textColor, supportsAlpha, listener)).show();
   }

   /**
    * The chosen color tints both the preview image and the whole settings layout, and it is not
    * stored.
    */
   public void showBackgroundColorPicker(boolean supportsAlpha) {
      AmbilWarnaDialog.OnAmbilWarnaListener listener = new AmbilWarnaDialog.OnAmbilWarnaListener() {
         @Override
         public void onCancel(AmbilWarnaDialog dialog) {
         }

         @Override
         public void onOk(AmbilWarnaDialog dialog, int color) {
            SettingActivity.this.themeBackImage.setBackgroundColor(color);
            SettingActivity.this.settingLayout.setBackgroundColor(color);
         }
      };
      (new AmbilWarnaDialog(this, this.backgroundColor, supportsAlpha, listener)).show();
   }

   @Override
   public void onBackPressed() {
      // super finishes this activity, and openMain then starts MainActivity with the task cleared.
      super.onBackPressed();
      this.openMain();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_setting);
      Toolbar toolbar = this.findViewById(R.id.toolbar);
      toolbar.setTitle("Setting");
      this.setSupportActionBar(toolbar);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.backgroundColorView = this.findViewById(R.id.backgrond_color);
      this.textColorView = this.findViewById(R.id.text_color);
      this.themeImage = this.findViewById(R.id.img_theme);
      this.themeBackImage = this.findViewById(R.id.img_theme_back);
      this.settingLayout = this.findViewById(R.id.setting_layout);
      this.backgroundCheckBox = this.findViewById(R.id.background_check_box);
      this.singleVideoCheckBox = this.findViewById(R.id.single_video_play_check_box);
      // Both boxes start from the values stored in "MyPref", with MainActivity's flags as
      // defaults. They are set before the listeners are attached, so no preference is written here.
      this.backgroundCheckBox.setChecked(this.getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("background_play", MainActivity.backgroundPlay));
      this.singleVideoCheckBox.setChecked(this.getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("single_video", MainActivity.singleVideo));
      this.getFragmentManager().beginTransaction().replace(R.id.frame_content, new SettingActivity.SettingsFragment()).commit();
      ScreenHelper.setStatusBarColor(this, ScreenHelper.getPrimaryDarkColor(this));
      // Writes the static flag and the "MyPref" value together, so the running app and a later
      // MainActivity.onCreate read the same setting.
      this.backgroundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean checked) {
            MainActivity.backgroundPlay = checked;
            MainActivity.editor.putBoolean("background_play", MainActivity.backgroundPlay);
            MainActivity.editor.commit();
            System.out.println("dafnklajf== " + checked);
         }
      });
      // Same pattern as above, for the single-video flag under "single_video".
      this.singleVideoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean checked) {
            MainActivity.singleVideo = checked;
            MainActivity.editor.putBoolean("single_video", MainActivity.singleVideo);
            MainActivity.editor.commit();
         }
      });
      this.textColorView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            SettingActivity.this.showTextColorPicker(true);
         }
      });
      this.backgroundColorView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            SettingActivity.this.showBackgroundColorPicker(true);
         }
      });
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      // The up arrow opens MainActivity the same way back does; other items only reach the
      // superclass.
      if (itemId == android.R.id.home) {
         this.openMain();
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Builds an empty preference screen; its job is to react when "theme_change" changes while this
    * screen is open.
    */
   public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
      public SharedPreferences preferences;
      public int currentTheme;

      @Override
      public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         this.setPreferenceScreen(this.getPreferenceManager().createPreferenceScreen(this.getActivity()));
         this.preferences = this.getPreferenceScreen().getSharedPreferences();
         // The theme in force when the fragment was created, which later changes are compared
         // against.
         this.currentTheme = this.preferences.getInt("theme_change", R.style.AppTheme);
      }

      @Override
      public void onDestroy() {
         this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
         super.onDestroy();
      }

      @Override
      public void onResume() {
         super.onResume();
         // The listener is registered on each resume and removed only in onDestroy.
         this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
      }

      @Override
      public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
         if (key.equals("theme_change")) {
            int theme = this.preferences.getInt("theme_change", this.currentTheme);
            // getActivity is null once the fragment is detached, so the re-theme is skipped then.
            if (theme != this.currentTheme && this.getActivity() != null) {
               SettingActivity activity = (SettingActivity)this.getActivity();
               activity.setTheme(theme);
               activity.applyThemeColors();
               // Calling onCreate again rebuilds the empty screen and re-reads currentTheme, so
               // the next change is compared with the theme just applied.
               this.onCreate(null);
            }
         }

      }
   }
}
