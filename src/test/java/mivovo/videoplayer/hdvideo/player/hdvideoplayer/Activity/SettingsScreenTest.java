/*
 * Robolectric tests for the settings screen, opened from MainActivity's menu as a user would. They
 * cover the preference fragment, check boxes whose flags reach the next opened folder, the colour
 * pickers, back and home navigation, and the stored theme restyling screens. A MainScreenTest
 * instance supplies the media setup and helpers. JUnit does not run that instance's rule or
 * @Before, so setUp passes it this class's folder and calls its setUp directly.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    MainScreenTest main = new MainScreenTest();
    static final int GREY = 0xFF757575; // colorPrimaryDark of Theme.AppCompat.Light

    @Before
    public void setUp() {
        // The folder must be passed on before setUp, because main.video() creates its files there.
        main.tmp = tmp;
        main.setUp();
    }

    // The check boxes also set these static defaults, which outlive the test.
    @After
    public void tearDown() {
        MainActivity.backgroundPlay = MainActivity.singleVideo = false;
    }

    // Opens settings from the main menu, as a user does.
    ActivityController<SettingActivity> open() {
        MainActivity a = MainScreenTest.launch();
        MainScreenTest.menu(a, R.id.menu_setting);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Checks that the menu intent targets SettingActivity, then builds the screen from that
        // same intent.
        assertEquals(SettingActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, i).setup();
    }

    static int colour(View v) {
        // Throws ClassCastException if the background is not a plain colour drawable.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void settingsItemOpensTheScreen() {
        SettingActivity s = open().get();
        assertNotNull(((SettingActivity.SettingsFragment) s.getFragmentManager().findFragmentById(R.id.frame_content)).getPreferenceScreen());
    }

    @Test
    public void checkBoxesAreStoredAndReachTheNextFolder() throws Exception {
        main.video("Camera", "a.mp4", 1);
        SettingActivity s = open().get();
        // Clicking both boxes stores their flags at once, without any save step.
        s.findViewById(R.id.background_check_box).performClick();
        s.findViewById(R.id.single_video_play_check_box).performClick();
        assertTrue(MainActivity.sharedPreferences.getBoolean("background_play", false));
        assertTrue(MainActivity.sharedPreferences.getBoolean("single_video", false));
        MainScreenTest.openFirstFolder(MainScreenTest.launch());
        assertTrue(VideosListActivty.backgroundPlay && VideosListActivty.singleVideoPlay);
    }

    // Opens a colour picker and presses one of its buttons.
    static void pick(SettingActivity s, int id, int button) {
        s.findViewById(id).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the work that the button click posts, so the swatch colours are updated before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourPickersRecolourAndCancelKeeps() {
        SettingActivity s = open().get();
        View text = s.findViewById(R.id.img_theme), back = s.findViewById(R.id.img_theme_back);
        pick(s, R.id.text_color, AlertDialog.BUTTON_NEGATIVE);
        pick(s, R.id.backgrond_color, AlertDialog.BUTTON_NEGATIVE);
        // Cancelling keeps the starting swatches: white for text and black for background.
        assertEquals(0xFFFFFFFF, colour(text));
        assertEquals(0xFF000000, colour(back));
        pick(s, R.id.text_color, AlertDialog.BUTTON_POSITIVE);
        // Confirming without choosing sets colour 0, and the background choice also recolours the
        // whole settings layout.
        assertEquals(0, colour(text));
        pick(s, R.id.backgrond_color, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, colour(back));
        assertEquals(0, colour(s.findViewById(R.id.setting_layout)));
    }

    @Test
    public void backAndHomeReturnToAFreshMainScreen() {
        SettingActivity s = open().get();
        // The toolbar home item starts MainActivity.
        shadowOf(s).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.onBackPressed();
        assertTrue(s.isFinishing());
        Intent i = shadowOf(s).getNextStartedActivity();
        // Back finishes settings and starts MainActivity with exactly CLEAR_TASK and CLEAR_TOP.
        // That MainActivity then finishes at once and starts a new copy of itself.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
        MainActivity m = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        assertTrue(m.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MainActivity.refreshed);
    }

    @Test
    public void storedThemeIsAppliedAndChangesRestyle() {
        ActivityController<SettingActivity> c = open();
        // Under the default theme the status bar is 0xFF303F9F.
        assertEquals(0xFF303F9F, c.get().getWindow().getStatusBarColor());
        PreferenceManager.getDefaultSharedPreferences(c.get()).edit().putInt("theme_change", R.style.Theme_AppCompat_Light_NoActionBar).commit();
        // Storing a new theme_change value restyles the running settings screen with no relaunch.
        assertEquals(GREY, c.get().getWindow().getStatusBarColor());
        c.pause().stop().destroy();
        // A MainActivity launched later also reads the stored theme.
        assertEquals(GREY, MainScreenTest.launch().getWindow().getStatusBarColor());
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        MainActivity before = m.get();
        PreferenceManager.getDefaultSharedPreferences(before).edit().putInt("theme_change", R.style.AppTheme).commit();
        // Changing the theme while MainActivity is stopped makes it restart as a new instance. The
        // idle call lets that new instance be created before the checks.
        m.restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, m.get());
        assertEquals(0xFF303F9F, m.get().getWindow().getStatusBarColor());
    }
}
