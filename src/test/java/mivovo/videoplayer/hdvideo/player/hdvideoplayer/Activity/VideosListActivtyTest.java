/*
 * These Robolectric tests drive the folder video list screen from end to end. Each test calls
 * open(), which writes small files under external storage's Movies folder and inserts matching
 * rows into the media provider registered in setUp. open() then clicks the folder on the main
 * screen and builds the list activity from the intent that click started. The helpers idle the
 * main looper and then read rows by adapter position, fire toolbar items, choose row popup-menu
 * items and press dialog buttons. storePaths() reads the provider table back, so the store and the
 * screen can both be checked after an action.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity;

import static android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.providers.media.MediaProvider;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.player.MediaManager;
import app.player.SystemMediaPlayer;
import app.player.VideoPlayerView;
import common.util.PlayerHelper;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class VideosListActivtyTest {
    /**
     * Every file the tests make goes here. Its folder name is also written as bucket_display_name,
     * so the main screen shows a single folder row at position 0.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
    VideosListActivty act;
    RecyclerView rv;

    @Before
    public void setUp() {
        // Registering the provider under authority "media" routes the app's EXTERNAL_CONTENT_URI
        // queries and store() to the same table. The read permission is granted up front so the
        // app finds it already held.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        MainActivity.refreshed = true;
        // setUp calls reset here as well as JUnit after each test.
        // focusLossPausesUnlessBackgroundPlay calls setUp between its rounds, so player state is
        // cleared there too.
        reset();
        // This field is static, so a back press recorded in an earlier test could otherwise fall
        // inside the player's back-press window in the next test.
        VideoPlayerView.lastBackPressTime = 0;
        dir.mkdirs();
    }

    // The player's statics, ticker and worker thread outlive a test: each test leaves them clear.
    @After
    public void reset() {
        // The timers and the handler thread are stopped first, while the references below still
        // point at them. Once they are nulled, nothing could reach them to stop them.
        if (PlayerHelper.getCurrentPlayer() != null) PlayerHelper.getCurrentPlayer().cancelTimers();
        if (MediaManager.instance != null) MediaManager.instance.handlerThread.quit();
        PlayerHelper.currentPlayer = PlayerHelper.windowPlayer = null;
        MediaManager.instance = null;
        MediaManager.textureView = null;
        MediaManager.surfaceTexture = null;
    }

    // FileProvider keeps the roots it found in a static cache, and each test has its own storage.
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // get(null) reads the private static field by reflection. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // Makes the files and their media-store rows, then opens the folder from the main screen.
    void open(String... names) throws Exception {
        for (String n : names) {
            File f = new File(dir, n);
            // 2048 zero bytes are what the list row and the info dialog show as "2.0KB".
            Files.write(f.toPath(), new byte[2048]);
            ContentValues v = new ContentValues();
            v.put("_data", f.getPath());
            v.put("bucket_display_name", "Movies");
            v.put("resolution", "640x480");
            // 3723000 ms is 3723 s, that is 3600 + 120 + 3, so it is shown as "01:02:03".
            v.put("duration", 3723000);
            store().insert(EXTERNAL_CONTENT_URI, v);
            // ShadowMediaPlayer throws on setDataSource for a source with no registered info. This
            // entry gives the path a 100000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(100000, 0));
        }
        // setup() runs create, start and resume, so the folder rows are bound by the time position
        // 0 is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView folders = main.findViewById(R.id.video_recyclerview);
        folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.folder_linear_layout).performClick();
        // The list screen is built from the intent the folder click started, so it gets exactly
        // the extras the main screen sends.
        act = Robolectric.buildActivity(VideosListActivty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        rv = act.findViewById(R.id.video_list_rv);
    }

    ContentResolver store() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    List<String> storePaths() {
        List<String> l = new ArrayList<>();
        try (Cursor c = store().query(EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null)) {
            while (c.moveToNext()) l.add(c.getString(0));
        }
        return l;
    }

    void idle() {
        // Runs every main-looper task due within the next 200 ms of simulated time. Work that is
        // posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    View row(int i) {
        // Idling first lays out any pending adapter change. findViewHolderForAdapterPosition gives
        // null for a position that is not laid out, so a missing row ends in a
        // NullPointerException here.
        idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    List<String> names() {
        List<String> l = new ArrayList<>();
        // Calls row(i) for each adapter item, so it reads only rows the RecyclerView has laid out.
        for (int i = 0; i < act.adapter.getItemCount(); i++) l.add(text(row(i), R.id.video_name_text));
        return l;
    }

    Menu menu() {
        return ((Toolbar) act.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * The row's more button shows a PopupMenu, and ShadowPopupMenu keeps the last one shown.
     * performIdentifierAction runs its click listener as if the item were chosen.
     */
    void rowMenu(int i, int id) {
        row(i).findViewById(R.id.video_name_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(id, 0);
    }

    AlertDialog dialog() {
        // Returns whichever dialog was shown last, so the row action that opens a dialog must come
        // before press().
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    void press(int button) {
        // Idling afterwards lets work posted by the button's handler, such as adapter removals and
        // toasts, run before the asserts.
        dialog().getButton(button).performClick();
        idle();
    }

    // The device hands the player its surface: the media player is made and starts playing.
    MediaPlayer surface() {
        SurfaceTexture st = new SurfaceTexture(false);
        MediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(st, 320, 240);
        // Preparation runs on MediaManager's own handler thread. Idling the main looper does not
        // reach that thread, so its looper is idled separately.
        shadowOf(MediaManager.getInstance().handlerThread.getLooper()).idle();
        // Throws ClassCastException unless the engine in use is SystemMediaPlayer.
        MediaPlayer mp = ((SystemMediaPlayer) MediaManager.getInstance().player).mediaPlayer;
        // The shadow player reports only events it is told to fire, so the app's info listener is
        // invoked by hand with what 3 and extra 0.
        shadowOf(mp).invokeInfoListener(3, 0);
        idle();
        return mp;
    }

    @Test
    public void rowsShowEachVideoInListAndGrid() throws Exception {
        open("clip.mp4");
        View r = row(0);
        assertEquals("clip.mp4", text(r, R.id.video_name_text));
        assertEquals("2.0KB", text(r, R.id.file_size_text));
        assertEquals("640x480", text(r, R.id.video_reso_text));
        assertEquals("01:02:03", text(r, R.id.video_duration));
        // getRequest reads the request Glide stored on the view, so a non-null result means a
        // thumbnail load was started for that image view.
        assertNotNull(new DrawableImageViewTarget(r.findViewById(R.id.video_image_view)).getRequest());
        // The item switches to the grid layout. It stores "type" 0 and "menu_item" true, and the
        // icon changes to the list icon for switching back.
        menu().performIdentifierAction(R.id.list_item_video, 0);
        assertEquals(0, act.prefs.getInt("type", 1));
        assertTrue(act.prefs.getBoolean("menu_item", false));
        assertEquals(R.mipmap.ic_list_view, shadowOf(menu().findItem(R.id.list_item_video).getIcon()).getCreatedFromResId());
        // The row is fetched again because the switch rebinds it with the grid layout, and the old
        // view holds only the list ids.
        r = row(0);
        assertEquals("clip.mp4", text(r, R.id.video_name_text_grid));
        assertNotNull(new DrawableImageViewTarget(r.findViewById(R.id.video_image_view_grid)).getRequest());
    }

    @Test
    public void searchFiltersByPathAndEmptyRestores() throws Exception {
        open("alpha.mp4", "beta.mp4");
        // Filtering runs on a worker thread: the rows shown keep their count until the result
        // is published on the main thread.
        ReflectionHelpers.callInstanceMethod(act.adapter.getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, "alpha"));
        assertEquals(2, act.adapter.getItemCount());
        SearchView search = (SearchView) menu().findItem(R.id.video_menu_search).getActionView();
        // With submit false only the query-text-change callback runs, so that callback is the one
        // that filters.
        search.setQuery("bet", false);
        waitForRows(1);
        assertEquals(Arrays.asList("beta.mp4"), names());
        // "Bet" still matches beta.mp4, so matching ignores case.
        search.setQuery("Bet", false);
        waitForRows(1);
        assertEquals(Arrays.asList("beta.mp4"), names());
        // An empty query brings back the full list of two rows.
        search.setQuery("", false);
        waitForRows(2);
    }

    void waitForRows(int n) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart, which is about 5 s. It counts laid-out child views,
        // not adapter items, and the assert below reports the count if it never settles.
        for (int i = 0; i < 250 && rv.getChildCount() != n; i++) { // the filter runs on its own thread
            Thread.sleep(20);
            idle();
        }
        assertEquals(n, rv.getChildCount());
    }

    @Test
    public void sortsByNameByPathAndReverses() throws Exception {
        // The files are inserted out of order and with mixed case.
        open("b.mp4", "C.mp4", "a.mp4");
        menu().performIdentifierAction(R.id.video_menu_sortby_name, 0);
        // Plain String order would put "C" (0x43) before "a" and "b". The expected a, b, C shows
        // the name sort ignores case.
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "C.mp4"), names());
        // Descending reverses the name order, and ascending below restores it.
        menu().performIdentifierAction(R.id.video_menu_sortby_desc, 0);
        assertEquals(Arrays.asList("C.mp4", "b.mp4", "a.mp4"), names());
        menu().performIdentifierAction(R.id.video_menu_sortby_asc, 0);
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "C.mp4"), names());
    }

    @Test
    public void refreshRedrawsRowsAndStopsSpinner() throws Exception {
        open("clip.mp4");
        SwipeRefreshLayout swipe = act.findViewById(R.id.swipe_container_video);
        // folder is static and holds the loaded videos. The store still says 3723000 ms
        // ("01:02:03"), so seeing "00:00:09" proves the refresh redraws from this list without
        // reading the store again.
        VideosListActivty.folder.videos.get(0).duration = "00:00:09";
        swipe.setRefreshing(true);
        menu().performIdentifierAction(R.id.video_menu_refresh, 0);
        // One simulated second covers any delay the refresh posts before it stops the spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(swipe.isRefreshing());
        assertEquals("00:00:09", text(row(0), R.id.video_duration));
        VideosListActivty.folder.videos.get(0).duration = "00:00:07";
        // a pull ends in the layout's refresh listener, set by the rows
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(swipe.isRefreshing());
        assertEquals("00:00:07", text(row(0), R.id.video_duration));
    }

    @Test
    public void rateOpensStoreSearch() throws Exception {
        open("clip.mp4");
        menu().performIdentifierAction(R.id.video_rate, 0);
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The rate item starts an ACTION_VIEW intent with a market: search URI and does not open
        // the store page directly.
        assertEquals("market://search?q=pub:Example Apps", i.getDataString());
    }

    @Test
    public void playStartsTheVideoFullscreen() throws Exception {
        open("clip.mp4");
        rowMenu(0, R.id.video_play);
        VideoPlayerView player = PlayerHelper.getCurrentPlayer();
        // Play opens the player in its fullscreen view, with this file's path as its current
        // source.
        assertEquals(R.id.jz_fullscreen_id, player.getId());
        assertEquals(new File(dir, "clip.mp4").getPath(), player.currentSource.getCurrentValue());
    }

    @Test
    public void deleteRemovesStoreRowAndScreenRow() throws Exception {
        open("a.mp4", "b.mp4");
        rowMenu(0, R.id.video_delete);
        // Cancelling leaves both the store rows and the file list as they were.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, storePaths().size());
        rowMenu(0, R.id.video_delete);
        // Confirming removes the store row, the screen row and shows the toast, so a.mp4 is gone
        // from both lists.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(new File(dir, "b.mp4").getPath()), storePaths());
        assertEquals(Arrays.asList("b.mp4"), names());
        assertEquals("Video delete successfully", ShadowToast.getTextOfLatestToast());
        // Emptying the whole table means the next confirmed delete matches no store row. The
        // assert shows that such a delete leaves the screen row in place.
        store().delete(EXTERNAL_CONTENT_URI, null, null);
        rowMenu(0, R.id.video_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, act.adapter.getItemCount());
    }

    @Test
    public void deleteWhileSearchingStaysGoneAfterClearing() throws Exception {
        open("a.mp4", "dog.mp4", "c.mp4");
        SearchView search = (SearchView) menu().findItem(R.id.video_menu_search).getActionView();
        search.setQuery("dog", false);
        waitForRows(1);
        // Position 0 of the filtered list is dog.mp4. Clearing the query afterwards must not bring
        // it back, so the delete has to reach the full list as well as the filtered one.
        rowMenu(0, R.id.video_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        search.setQuery("", false);
        waitForRows(2);
        assertEquals(Arrays.asList("a.mp4", "c.mp4"), names());
        assertEquals(Arrays.asList(new File(dir, "a.mp4").getPath(), new File(dir, "c.mp4").getPath()), storePaths());
    }

    @Test
    public void twoDeletesInARowRemoveTheChosenRows() throws Exception {
        open("a.mp4", "b.mp4", "c.mp4", "d.mp4");
        // Position 1 is b.mp4. After it is removed, position 1 is c.mp4, so the second delete
        // leaves a and d.
        rowMenu(1, R.id.video_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        rowMenu(1, R.id.video_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("a.mp4", "d.mp4"), names());
        assertEquals(Arrays.asList(new File(dir, "a.mp4").getPath(), new File(dir, "d.mp4").getPath()), storePaths());
    }

    @Test
    public void shareSendsFileProviderUri() throws Exception {
        open("clip.mp4");
        rowMenu(0, R.id.video_shere);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the file's content URI is
        // carried in EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from FileProvider, so it carries the provider's authority and not a file:
        // path.
        assertEquals("mivovo.videoplayer.hdvideo.player.hdvideoplayer.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Movies/clip.mp4"));
    }

    @Test
    public void playerShareAfterLayoutToggleOpensChooser() throws Exception {
        open("clip.mp4");
        // The layout switch comes first, so the player is started from the grid row's own click
        // target.
        menu().performIdentifierAction(R.id.list_item_video, 0);
        row(0).findViewById(R.id.video_linear_layout_grid).performClick();
        // The player's more button opens a popup whose share item must still start a chooser after
        // the layout switch.
        PlayerHelper.getCurrentPlayer().moreButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.video_inner_shere, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(act).getNextStartedActivity().getAction());
    }

    @Test
    public void infoShowsTheVideosProperties() throws Exception {
        open("clip.mp4");
        File f = new File(dir, "clip.mp4");
        rowMenu(0, R.id.video_info);
        View d = dialog().getWindow().getDecorView();
        assertEquals("clip.mp4", text(d, R.id.property_file_name));
        assertEquals(f.getPath(), text(d, R.id.property_info_text));
        assertEquals("2.0KB", text(d, R.id.property_size_text));
        // Both sides format the file's modification time in the default time zone, so the assert
        // holds wherever the tests run.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss").format(f.lastModified()),
                text(d, R.id.property_time_text));
        assertEquals("640x480", text(d, R.id.property_resol_text));
        assertEquals("01:02:03", text(d, R.id.property_duration_text));
    }

    @Test
    public void renameMovesFileAndStoreOrRefusesExistingName() throws Exception {
        open("a.mp4", "b.mp4");
        // The rename dialog's whole custom view is the EditText, so the cast below would fail for
        // any other layout.
        rowMenu(0, R.id.video_rename);
        ((EditText) shadowOf(dialog()).getView()).setText("b.mp4");
        press(DialogInterface.BUTTON_POSITIVE);
        // A name that already exists in the folder is refused with a toast, and a.mp4 stays on
        // disk.
        assertEquals("File all ready created...", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir, "a.mp4").exists());
        rowMenu(0, R.id.video_rename);
        ((EditText) shadowOf(dialog()).getView()).setText("c.mp4");
        press(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertFalse(new File(dir, "a.mp4").exists());
        assertTrue(new File(dir, "c.mp4").exists());
        assertTrue(storePaths().contains(new File(dir, "c.mp4").getPath()));
        assertFalse(storePaths().contains(new File(dir, "a.mp4").getPath()));
        assertEquals("File renamed...", ShadowToast.getTextOfLatestToast());
        // After a successful rename the screen starts the main screen again.
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesToPlayerThenClosesAndHomeCloses() throws Exception {
        open("clip.mp4");
        rowMenu(0, R.id.video_play);
        Thread.sleep(150); // the player ignores a back press within 100 ms of a switch
        act.onBackPressed();
        // The first back press only leaves fullscreen: the player view is removed and the activity
        // keeps running.
        assertNull(act.findViewById(R.id.jz_fullscreen_id));
        assertFalse(act.isFinishing());
        Thread.sleep(150);
        act.onBackPressed();
        // The second back press finishes the screen and clears the current player.
        assertTrue(act.isFinishing());
        assertNull(PlayerHelper.getCurrentPlayer());
        // open() builds a new list activity, so the home (up) item is tested on a fresh screen.
        open("clip.mp4");
        shadowOf(act).clickMenuItem(android.R.id.home);
        assertTrue(act.isFinishing());
    }

    @Test
    public void focusLossPausesUnlessBackgroundPlay() throws Exception {
        for (boolean background : new boolean[]{false, true}) {
            // The screen reads "background_play" from the "MyPref" preferences. The file is
            // rewritten before each round so that round's value is in place when the screen is
            // built.
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                    .putBoolean("background_play", background).commit();
            open("clip.mp4");
            rowMenu(0, R.id.video_play);
            MediaPlayer mp = surface();
            act.onWindowFocusChanged(false);
            // Without background play, losing focus moves the player to state 5 and pauses the
            // media player. With it, the state stays 3 and playback goes on.
            assertEquals(background ? 3 : 5, PlayerHelper.getCurrentPlayer().playState);
            assertEquals(background, mp.isPlaying());
            if (background) { // paused by the user, then resumed by the focus loss
                PlayerHelper.getCurrentPlayer().startButton.performClick();
                act.onWindowFocusChanged(false);
                assertTrue(mp.isPlaying());
            }
            // JUnit runs setUp only once per test, so it is called here to reset the player
            // statics before the second round.
            setUp();
        }
    }
}
