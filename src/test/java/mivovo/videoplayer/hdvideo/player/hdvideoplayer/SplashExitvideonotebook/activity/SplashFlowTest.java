/*
 * These tests cover the launch flow from the splash screen through the start screen to the main
 * screen, the folder list and the exit screen, with the ads shown along the way. launch() drives
 * the splash screen and checks that a loaded interstitial holds back the start screen until it
 * closes. next() checks which activity was started and builds it from that intent.
 * SplashScreen.interstitialAd is static and shared by all screens, so the tests follow isLoaded as
 * each showing uses the ad up and a new one is loaded. tearDown clears that field and
 * AdRequest.failLoads so the next test starts with ads that load.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;

import app.listeners.NativeAdLoadedListener;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.MainActivity;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * The test video is made in JUnit's temporary folder, which is deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ShadowApplication app;

    @Before public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
    }

    @After public void tearDown() {
        AdRequest.failLoads = false;
        SplashScreen.interstitialAd = null;
    }

    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    <T extends Activity> T next(Class<T> type) {
        Intent intent = app.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** The launcher up to the start screen. */
    Splash2Activity launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(0);
        assertFalse(splash.isFinishing());
        // The loaded state is read before the next task runs, because showing the ad uses it up.
        // This line also needs the splash screen to have set interstitialAd during setup.
        boolean adLoaded = SplashScreen.interstitialAd.isLoaded();
        // runOneTask runs only the next queued task. The moment between showing the ad and
        // starting the start screen can therefore be checked.
        shadowOf(getMainLooper()).runOneTask();
        // A loaded interstitial is shown first: the start screen waits for its closing.
        assertEquals(!adLoaded, splash.isFinishing());
        idle(0);
        // After idling, the splash screen has finished in both cases.
        assertTrue(splash.isFinishing());
        return next(Splash2Activity.class);
    }

    static View row(ViewGroup list) {
        // Measuring and laying out make the RecyclerView create child views. getChildAt(0) is null
        // when the list has no rows.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    static ViewGroup ad(View root) {
        return root.findViewById(R.id.fl_adplaceholder);
    }

    /**
     * Body and call to action return null, so binding this ad must cope with those parts missing.
     * destroy only records that it was called.
     */
    static class TestAd extends UnifiedNativeAd {
        boolean destroyed;
        public String getHeadline() { return "Test"; }
        public String getBody() { return null; }
        public String getCallToAction() { return null; }
        public void destroy() { destroyed = true; }
    }

    @Test public void launchShowsStartScreenWithAdAndItsButtonOpensMain() {
        Splash2Activity start = launch();
        // One child in the placeholder is the native ad view that was filled in.
        assertEquals(1, ad(start.getWindow().getDecorView()).getChildCount());
        assertEquals(start.nativeAd.getHeadline(), ((TextView) start.findViewById(R.id.ad_headline)).getText().toString());
        start.findViewById(R.id.splash_start_button).performClick();
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void openingFolderAndStartingVideoShowInterstitialWithoutReopeningStart() throws Exception {
        // The file is empty and its store row is inserted by hand, so no scan is involved.
        File video = tmp.newFile("clip.mp4");
        ContentValues values = new ContentValues();
        values.put("_data", video.getPath());
        values.put("bucket_display_name", "Movies");
        values.put("duration", 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        launch().findViewById(R.id.splash_start_button).performClick();
        MainActivity main = next(MainActivity.class);

        assertTrue(SplashScreen.interstitialAd.isLoaded());
        // Opening the folder shows the interstitial, which uses it up, and the list screen is
        // still started.
        row(main.findViewById(R.id.video_recyclerview)).performClick();
        assertFalse(SplashScreen.interstitialAd.isLoaded());
        VideosListActivty list = next(VideosListActivty.class);
        // A new interstitial is loaded by the time the list screen is built. Starting a video
        // below shows that one too.
        assertTrue(SplashScreen.interstitialAd.isLoaded());
        row(list.findViewById(R.id.video_list_rv)).performClick();
        assertFalse(SplashScreen.interstitialAd.isLoaded());
        idle(0);
        // No activity is queued after the ad, so the start screen is not opened again.
        assertNull(app.getNextStartedActivity());
    }

    @Test public void exitDialogShowsAdAndYesOrNo() {
        launch().findViewById(R.id.splash_start_button).performClick();
        MainActivity main = next(MainActivity.class);
        // Back on the main screen starts the exit screen and does not finish the main screen.
        main.onBackPressed();
        BackActvity exit = next(BackActvity.class);
        assertTrue(exit.exitDialog.isShowing());
        for (int id : new int[]{R.id.exit_yes_button, R.id.exit_no_button}) {
            TextView button = exit.exitDialog.findViewById(id);
            CharSequence word = button.getLayout().getText();
            // Each button's inner width, its width minus its padding, must hold the full measured
            // text, so the word is not clipped.
            assertTrue(button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight()
                    >= button.getPaint().measureText(word, 0, word.length()));
        }
        ViewGroup placeholder = ad(exit.exitDialog.getWindow().getDecorView());
        assertEquals(1, placeholder.getChildCount());

        TestAd first = new TestAd();
        // A second loaded ad destroys the first and replaces its view. The placeholder still holds
        // one child showing the new headline.
        new NativeAdLoadedListener(exit).onUnifiedNativeAdLoaded(first);
        new NativeAdLoadedListener(exit).onUnifiedNativeAdLoaded(new TestAd());
        assertTrue(first.destroyed);
        assertEquals("Test", ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(1, placeholder.getChildCount());

        // "No" finishes only the exit screen, and the main screen stays open.
        exit.exitDialog.findViewById(R.id.exit_no_button).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        exit = next(BackActvity.class);
        exit.exitDialog.findViewById(R.id.exit_yes_button).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test public void failedAdsLeaveScreensWorking() {
        // With every ad load failing, both placeholders stay empty and the buttons still move
        // between screens.
        AdRequest.failLoads = true;
        Splash2Activity start = launch();
        assertEquals(0, ad(start.getWindow().getDecorView()).getChildCount());
        start.findViewById(R.id.splash_start_button).performClick();
        MainActivity main = next(MainActivity.class);
        main.onBackPressed();
        BackActvity exit = next(BackActvity.class);
        assertEquals(0, ad(exit.exitDialog.getWindow().getDecorView()).getChildCount());
        exit.exitDialog.findViewById(R.id.exit_no_button).performClick();
        assertTrue(exit.isFinishing());
    }
}
