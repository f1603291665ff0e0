/*
 * Drives the real list and player screens end to end under Robolectric. Three empty video files
 * are registered with the media provider and given a 100 s length. The main screen then opens the
 * Movies folder, and a row tap starts fullscreen playback. Helpers hand the player a surface, pump
 * the main looper and MediaManager's worker looper, and dispatch touches to the fullscreen
 * player's surface container. The player's statics are cleared before and after every test, and a
 * custom MediaPlayer shadow adds playback parameters and device-like duration errors.
 */
package app.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.android.providers.media.MediaProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.video.list.VideoListAdapter;
import app.videos.list.FolderAdapter;
import common.util.PlayerHelper;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.MainActivity;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.VideosListActivty;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.VideoDataView.VideoStanderd;

/**
 * The shadow applies to every MediaPlayer these tests create.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerJobsTest.DevicePlayerShadow.class)
public class PlayerJobsTest {
    Application app = RuntimeEnvironment.getApplication();
    String[] paths = new String[3];
    VideosListActivty list;
    VideoPlayerView full;
    /**
     * Taken by surface(); source() rereads the current player instead, for tests that change
     * videos without calling surface() again.
     */
    MediaPlayer mp;
    /**
     * Name of the thread that created a media player, recorded by the create listener; null until
     * one is made.
     */
    String thread;

    // The player's statics outlive a test: each test starts and leaves them clear.
    @Before
    @After
    public void reset() {
        // Cancelling the timers first keeps the old player's ticker from running into the next
        // test.
        if (PlayerHelper.getCurrentPlayer() != null) {
            PlayerHelper.getCurrentPlayer().cancelTimers();
        }
        if (MediaManager.instance != null) {
            // The worker thread is quit before the instance is dropped, so it does not outlive the
            // test.
            MediaManager.instance.handlerThread.quit();
        }
        MediaManager.instance = null;
        MediaManager.textureView = null;
        MediaManager.surfaceTexture = null;
        PlayerHelper.currentPlayer = PlayerHelper.windowPlayer = null;
    }

    @Before
    public void setUp() throws Exception {
        MainActivity.refreshed = true;
        VideoPlayerView.playbackSpeed = 1;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        // Files v0, v1 and v2 in Movies: each is empty on disk but has a media row and a known
        // length for the player.
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, "v" + i + ".mp4");
            f.createNewFile();
            paths[i] = f.getPath();
            ContentValues v = new ContentValues();
            v.put("_data", paths[i]);
            v.put("bucket_display_name", "Movies");
            // 100000 ms is what formatTime shows as 01:40 in the total time label.
            v.put("duration", 100000);
            app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paths[i]), new ShadowMediaPlayer.MediaInfo(100000, 0));
        }
        // Checked in rowTapPlaysFullscreen to see where the media player is made.
        ShadowMediaPlayer.setCreateListener((p, s) -> thread = Thread.currentThread().getName());
    }

    /**
     * Builds the main screen, taps the first folder row (Movies, the only bucket) and builds the
     * list screen from the intent that tap started.
     */
    void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView folders = main.findViewById(R.id.video_recyclerview);
        ((FolderAdapter.FolderViewHolder) folders.findViewHolderForAdapterPosition(0)).linearLayout.performClick();
        list = Robolectric.buildActivity(VideosListActivty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
    }

    /**
     * Null for a position that is not laid out.
     */
    VideoListAdapter.VideoViewHolder row(int i) {
        RecyclerView rv = list.findViewById(R.id.video_list_rv);
        return (VideoListAdapter.VideoViewHolder) rv.findViewHolderForAdapterPosition(i);
    }

    /**
     * A row tap opens the fullscreen player in the window slot, which becomes full.
     */
    void tap(int i) {
        row(i).linearLayout.performClick();
        idle();
        full = PlayerHelper.windowPlayer;
    }

    /**
     * Gives the texture view a surface and calls its listener as the platform would once the view
     * shows. It then lets the worker prepare and start, and reports info 3, the first rendered
     * frame.
     */
    void surface() {
        SurfaceTexture st = new SurfaceTexture(false);
        MediaManager.textureView.setSurfaceTexture(st);
        MediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(st, 320, 240);
        worker();
        mp = ((SystemMediaPlayer) MediaManager.getInstance().player).mediaPlayer;
        shadowOf(mp).invokeInfoListener(3, 0);
        idle();
    }

    void play(int i) {
        open();
        tap(i);
        surface();
    }

    /**
     * Runs everything queued on MediaManager's handler thread, where the media player is driven.
     */
    void worker() {
        shadowOf(MediaManager.getInstance().handlerThread.getLooper()).idle();
    }

    /**
     * The worker is drained first so a pending seek has reached the media player.
     */
    int pos() {
        worker();
        return mp.getCurrentPosition();
    }

    DataSource source() {
        worker();
        return shadowOf(((SystemMediaPlayer) MediaManager.getInstance().player).mediaPlayer).getDataSource();
    }

    /**
     * Builds one event with a pointer per x,y pair, ids 0 upward, and sends it to the fullscreen
     * player's surface container. action is MotionEvent's code: 0 down, 1 up, 2 move, and 261 and
     * 262 are pointer down and up for index 1 (5 and 6 plus 1 << 8).
     */
    void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        full.surfaceContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Two fingers start 10 px apart at y 100; the second moves to from, then to, and lifts before
     * the first.
     */
    void pinch(float from, float to) {
        touch(0, 0, 100);
        touch(261, 0, 100, 10, 100);
        touch(2, 0, 100, from, 100);
        touch(2, 0, 100, to, 100);
        touch(262, 0, 100, to, 100);
        touch(1, 0, 100);
    }

    /**
     * A single move, so the whole distance arrives as one delta.
     */
    void swipe(float x, float y, float dx, float dy) {
        touch(0, x, y);
        touch(2, x + dx, y + dy);
        touch(1, x + dx, y + dy);
    }

    /**
     * Opens the player's overflow popup and clicks the item with that id directly through its
     * listener.
     */
    void menu(int id) {
        full.moreButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        idle();
    }

    /**
     * Runs all tasks now due on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A row tap sets up fullscreen but makes no media player until a surface exists; then one is
     * made on the MediaManager thread with the tapped file, and it starts with the thumbnail
     * hidden.
     */
    @Test
    public void rowTapPlaysFullscreen() {
        open();
        tap(1);
        assertEquals(2, full.screenType);
        assertSame(full, list.findViewById(R.id.jz_fullscreen_id));
        assertEquals(1, full.playState);
        assertNull(thread);
        surface();
        assertEquals("MediaManager", thread);
        assertEquals(DataSource.toDataSource(paths[1]), shadowOf(mp).getDataSource());
        assertTrue(mp.isPlaying());
        assertEquals(3, full.playState);
        assertEquals(View.GONE, ((VideoStanderd) full).thumbImageView.getVisibility());
    }

    @Test
    public void playPauseAndStartToggle() {
        play(0);
        full.playPauseButton.performClick();
        assertFalse(mp.isPlaying());
        assertEquals(5, full.playState);
        full.startButton.performClick();
        assertTrue(mp.isPlaying());
        assertEquals(3, full.playState);
        full.startButton.performClick();
        assertFalse(mp.isPlaying());
        full.playPauseButton.performClick();
        assertTrue(mp.isPlaying());
        // A call takes the audio focus for a while: playback pauses until the user resumes it.
        shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(mp.isPlaying());
        assertEquals(5, full.playState);
    }

    @Test
    public void seekBarDragSeeksShareAndTickerMovesLabels() throws Exception {
        play(0);
        SeekBar bar = full.bottomSeekBar;
        // x is 30% across the track between the paddings, and 0.3 of 100000 ms is the 30000
        // expected.
        float x = bar.getPaddingLeft() + .3f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, x, 5, 0));
        assertEquals("00:30", full.currentTimeText.getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, 1, x, 5, 0));
        assertEquals(30000, pos());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The ticker is a real Timer: wait for its tick, up to 5 s on a busy machine.
        for (int i = 0; i < 50 && !"00:35".equals(full.currentTimeText.getText().toString()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("00:35", full.currentTimeText.getText().toString());
        assertEquals("01:40", full.totalTimeText.getText().toString());
    }

    @Test
    public void skipButtonsMoveTenAndTwentySecondsClamped() {
        play(0);
        full.rewindIconView.performClick();
        assertEquals(0, pos());
        full.forwardIconView.performClick();
        assertEquals(10000, pos());
        full.touchForwardView.performClick();
        assertEquals(30000, pos());
        full.touchRewindView.performClick();
        assertEquals(10000, pos());
        full.touchRewindView.performClick();
        assertEquals(0, pos());
        // Paused, so reaching the end cannot complete playback (and start the next video) meanwhile.
        full.startButton.performClick();
        worker();
        mp.seekTo(95000);
        worker();
        full.forwardIconView.performClick();
        assertEquals(100000, pos());
        // From 100000 rewind gives 90000, and 20 s forward would be 110000, clamped to 100000.
        full.rewindIconView.performClick();
        full.touchForwardView.performClick();
        assertEquals(100000, pos());
    }

    @Test
    public void nextAndPreviousPlayNeighboursAndStopAtEnds() {
        play(0);
        full.previousButton.performClick();
        assertEquals("No any previous video", ShadowToast.getTextOfLatestToast());
        assertEquals(DataSource.toDataSource(paths[0]), source());
        assertTrue(mp.isPlaying());
        full.nextButton.performClick();
        assertEquals(DataSource.toDataSource(paths[1]), source());
        full.nextButton.performClick();
        full.nextButton.performClick();
        assertEquals("No any next videos", ShadowToast.getTextOfLatestToast());
        assertEquals(DataSource.toDataSource(paths[2]), source());
        full.previousButton.performClick();
        assertEquals(DataSource.toDataSource(paths[1]), source());
    }

    @Test
    public void completionPlaysNextOrReleasesInSingleVideoMode() throws Exception {
        play(0);
        shadowOf(mp).invokeCompletionListener();
        idle();
        assertEquals(DataSource.toDataSource(paths[1]), source());
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("single_video", true).commit();
        // play(0) builds a fresh list screen, so list and mp now belong to this second run.
        play(0);
        Thread.sleep(150);
        shadowOf(mp).invokeCompletionListener();
        idle();
        worker();
        assertNull(PlayerHelper.getCurrentPlayer());
        assertNull(list.findViewById(R.id.jz_fullscreen_id));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    // The device's playback parameters, which Robolectric's MediaPlayer lacks. A device also
    // throws IllegalStateException when asked the duration of a player that has no source yet, as
    // the ticker may ask while the worker makes the next player; Robolectric's fails with a
    // NullPointerException there.
    @Implements(MediaPlayer.class)
    public static class DevicePlayerShadow extends ShadowMediaPlayer {
        /**
         * Holds whatever the player last set and hands it back unchanged.
         */
        PlaybackParams params = new PlaybackParams();

        @Implementation
        protected int getDuration() {
            // No media info for the player means no data source was set, so the call fails as on a
            // device.
            if (getMediaInfo() == null) {
                throw new IllegalStateException();
            }
            return super.getDuration();
        }

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams p) {
            params = p;
        }
    }

    @Test
    public void volumeRotateAndSpeedControlsChangeWhatTheySay() {
        play(0);
        AudioManager audio = app.getSystemService(AudioManager.class);
        full.volumeOnButton.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, full.volumeOffButton.getVisibility());
        assertEquals(View.GONE, full.volumeOnButton.getVisibility());
        full.volumeOffButton.performClick();
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, full.volumeOnButton.getVisibility());
        full.rotateButton.performClick();
        assertEquals(1, list.getRequestedOrientation());
        full.rotateButton.performClick();
        assertEquals(6, list.getRequestedOrientation());
        full.speedButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView value = dialog.findViewById(R.id.value_playback);
        SeekBar bar = dialog.findViewById(R.id.seekbar_playback);
        // Progress 200 also sets the media player's speed to 4, and reset returns both label and
        // bar to 1.00x and 100.
        assertEquals("1.00x", value.getText().toString());
        bar.setProgress(0);
        assertEquals("0.25x", value.getText().toString());
        bar.setProgress(200);
        assertEquals("4.00x", value.getText().toString());
        assertEquals(4f, mp.getPlaybackParams().getSpeed(), 0.01);
        dialog.findViewById(R.id.reset_playback_icon).performClick();
        assertEquals("1.00x", value.getText().toString());
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void screenshotSavesPngAndAsksForScanOrToastsWhenFolderFails() throws Exception {
        play(0);
        full.screenshotButton.performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoScreen");
        File[] shots = folder.listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".png") && shots[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shots[0].getAbsolutePath()));
        // The storage root is now a file, so VideoScreen under it cannot be created.
        ShadowEnvironment.setExternalStorageDirectory(shots[0].toPath());
        full.screenshotButton.performClick();
        assertEquals("Error creating media file, check storage permissions:", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gesturesZoomPanSeekBrightnessAndVolume() {
        play(0);
        pinch(300, 1500);
        assertEquals(4f, full.scaleFactor, 0.001);
        assertEquals(4f, MediaManager.textureView.getScaleX(), 0.001);
        float[] m = new float[9];
        touch(0, 100, 100);
        touch(2, -9000, 100);
        MediaManager.textureView.getTransform(null).getValues(m);
        // At zoom 4 the surface is four widths wide, so the furthest it can shift left is three
        // widths.
        assertEquals(-3f * full.getWidth(), m[2], 0.5);
        touch(2, -9000, 100); // held at the edge, it stays there
        MediaManager.textureView.getTransform(null).getValues(m);
        assertEquals(-3f * full.getWidth(), m[2], 0.5);
        touch(2, 9000, 100);
        MediaManager.textureView.getTransform(null).getValues(m);
        assertEquals(0, m[2], 0.5);
        touch(1, 9000, 100);
        pinch(3000, 300);
        pinch(3000, 300);
        assertEquals(0.1f, full.scaleFactor, 0.001);
        mp.seekTo(0);
        worker();
        // A quarter of the screen width seeks 25000 ms, a quarter of the 100 s length.
        swipe(0, 100, full.screenWidth / 4f, 0);
        assertEquals(25000, pos());
        swipe(10, 100, 0, full.screenHeight / 6f);
        assertEquals(0.5f, list.getWindow().getAttributes().screenBrightness, 0.01);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        swipe(full.screenWidth - 10, 400, 0, -full.screenHeight / 6f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }

    @Test
    public void fullscreenButtonAndBackGoToSmallWindowThenRelease() throws Exception {
        play(0);
        full.fullscreenButton.performClick();
        idle();
        assertNull(list.findViewById(R.id.jz_fullscreen_id));
        VideoPlayerView tiny = list.findViewById(R.id.jz_tiny_id);
        assertEquals(0, tiny.screenType);
        assertSame(tiny, PlayerHelper.getCurrentPlayer());
        Thread.sleep(150);
        list.onBackPressed();
        Thread.sleep(150);
        list.onBackPressed();
        idle();
        worker();
        assertNull(list.findViewById(R.id.jz_tiny_id));
        assertNull(PlayerHelper.getCurrentPlayer());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertTrue(list.isFinishing());
    }

    @Test
    public void playerMenuInfoShareAndDelete() {
        play(1);
        menu(R.id.video_inner_info);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("v1.mp4", ((TextView) info.findViewById(R.id.property_file_name)).getText().toString());
        menu(R.id.video_inner_shere);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().endsWith("/Movies/v1.mp4"));
        menu(R.id.video_inner_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                "_data = ?", new String[]{paths[1]}, null).getCount());
        assertEquals(2, list.adapter.getItemCount());
        // With v1 gone from position 1, v2 moves up into it.
        assertEquals(paths[2], list.adapter.videos.get(1).path);
        assertNull(PlayerHelper.getCurrentPlayer());
        assertNull(list.findViewById(R.id.jz_fullscreen_id));
    }

    @Test
    public void playerDeleteWhileSearchingStaysGoneAfterClearing() throws Exception {
        open();
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.video_menu_search).getActionView();
        search.setQuery("v1", false);
        // The search leaves one row, v1, which is row 0 here.
        rows(1);
        tap(0);
        surface();
        menu(R.id.video_inner_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        search.setQuery("", false);
        rows(2);
        assertEquals(paths[0], list.adapter.videos.get(0).path);
        assertEquals(paths[2], list.adapter.videos.get(1).path);
        assertEquals(2, app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }

    /**
     * Waits up to about 5 s (250 rounds of 20 ms), idling the main looper, until the list shows n
     * rows.
     */
    void rows(int n) throws InterruptedException {
        RecyclerView rv = list.findViewById(R.id.video_list_rv);
        for (int i = 0; i < 250 && rv.getChildCount() != n; i++) { // the filter runs on its own thread
            Thread.sleep(20);
            idle();
        }
        assertEquals(n, rv.getChildCount());
    }

    @Test
    public void infoAfterNextNamesTheVideoPlaying() {
        play(0);
        full.nextButton.performClick();
        menu(R.id.video_inner_info);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("v1.mp4", ((TextView) info.findViewById(R.id.property_file_name)).getText().toString());
    }

    @Test
    public void savedPositionResumesWhenPathPlaysAgain() {
        play(0);
        mp.seekTo(40000);
        worker();
        tap(1);
        tap(0);
        surface();
        assertEquals(40000, pos(), 100);
    }

    @Test
    public void errorsStopPlaybackExceptIgnoredCodes() {
        play(0);
        // As on a device, a released media player throws when called.
        shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(mp).invokeErrorListener(38, 0);
        idle();
        assertEquals(3, full.playState);
        shadowOf(mp).invokeErrorListener(1, 0);
        idle();
        worker();
        assertEquals(7, full.playState);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        // The controls still shown answer without the released player.
        full.forwardIconView.performClick();
        full.speedButton.performClick();
        ((SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekbar_playback)).setProgress(0);
        full.playPauseButton.performClick();
        full.playPauseButton.performClick();
        assertEquals(0, MediaManager.getDuration());
    }

    @Test
    public void touchingARowPlayerBeforeAnyVideoChangesNothing() {
        open();
        full = row(0).videoPlayer;
        pinch(300, 1500);
        swipe(0, 100, 200, 0);
        assertNull(MediaManager.textureView);
        assertEquals(0, full.playState);
    }

    @Test
    public void textureKeepsVideoAspect() {
        play(0);
        ((SystemMediaPlayer) MediaManager.getInstance().player).onVideoSizeChanged(mp, 640, 360);
        idle();
        assertEquals(320, MediaManager.textureView.getWidth());
        assertEquals(180, MediaManager.textureView.getHeight());
    }

}
