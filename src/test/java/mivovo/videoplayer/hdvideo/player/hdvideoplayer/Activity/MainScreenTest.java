/*
 * Robolectric tests for the main folder screen, backed by a real MediaProvider. Each test inserts
 * video rows into MediaStore, launches MainActivity with storage permission granted, and reads the
 * folder rows back as "name:count" text. setUp must run first because it sets the shared app field
 * that the static helpers use, and it resets static flags that outlive a test. The helpers are
 * static or package-visible so that SettingsScreenTest can reuse them.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity;

import static android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.BackActvity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static so the static helpers can use it. It is null until setUp has run.
     */
    static Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers MediaProvider under the "media" authority so that inserts and queries on
        // EXTERNAL_CONTENT_URI work.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MainActivity.refreshed = true;
        // These static flags survive between tests, so they are cleared before each one.
        VideosListActivty.backgroundPlay = VideosListActivty.singleVideoPlay = false;
    }

    // A store row; size < 0 leaves the path without a file.
    String video(String bucket, String name, long size) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // setLength gives the file an exact byte size without writing content, which the size
        // labels are checked against.
        if (size >= 0) try (RandomAccessFile r = new RandomAccessFile(f, "rw")) { r.setLength(size); }
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("bucket_display_name", bucket);
        // 3723000 ms is 1 h 2 min 3 s, which the folder list shows as 01:02:03.
        v.put("duration", 3723000);
        app.getContentResolver().insert(EXTERNAL_CONTENT_URI, v);
        return f.getPath();
    }

    static MainActivity launch() {
        // Granting storage before setup lets the activity load folders without requesting
        // permission.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The rows shown, as "name:count" joined.
    static String shown(MainActivity a) {
        // Runs posted main-thread work so the adapter holds its latest data before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.video_recyclerview);
        rv.measure(0, 0);
        // The list is made 4000 pixels tall so every row gets bound as a child, not just the first
        // screenful.
        rv.layout(0, 0, 480, 4000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            TextView name = h.itemView.findViewById(R.id.folder_name), size = h.itemView.findViewById(R.id.folder_size);
            // Rows in grid mode use different view ids, so the lookup falls back to those.
            if (name == null) { name = h.itemView.findViewById(R.id.folder_name_grid); size = h.itemView.findViewById(R.id.folder_size_grid); }
            s.append(name.getText()).append(':').append(size.getText()).append(' ');
        }
        return s.toString().trim();
    }

    static void menu(MainActivity a, int id) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    static Intent openFirstFolder(MainActivity a) {
        shown(a);
        ((RecyclerView) a.findViewById(R.id.video_recyclerview)).getChildAt(0).performClick();
        // A row click starts the folder's video list. The started intent is returned for tests to
        // inspect or launch.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void foldersGroupVideosWithSizesDurationsAndUnknown() throws Exception {
        video("Camera", "a.mp4", 512);
        video("Movies", "b.mp4", 1300);
        video("Camera", "c.mp4", 5L << 20);
        video("Camera", "d.mp4", 3L << 29);
        video("Movies", "gone.mp4", -1);
        MainActivity a = launch();
        // The file-less "gone.mp4" row still counts, so Movies has 2 videos.
        assertEquals("Movies:2 videos Camera:3 videos", shown(a));
        StringBuilder s = new StringBuilder();
        for (app.video.model.VideoItem v : a.folders.get(0).videos) s.append(v.size).append(v.duration);
        for (app.video.model.VideoItem v : a.folders.get(1).videos) s.append(v.size);
        // Traced sizes: 1300/1024 = 1.27KB, and the missing file gives Unknown. For Camera, 512
        // gives 512.0B, 5<<20 gives 5.0MB and 3<<29 gives 1.5GB. Durations are appended only for
        // the first folder.
        assertEquals("1.27KB01:02:03Unknown01:02:03512.0B5.0MB1.5GB", s.toString());
    }

    @Test
    public void videosWithoutBucketShareTheirFolder() throws Exception {
        video(null, "a.mp4", 1);
        video(null, "b.mp4", 1);
        // Rows without a bucket name are grouped under their parent directory's name, here the
        // temporary folder.
        assertEquals(tmp.getRoot().getName() + ":2 videos", shown(launch()));
    }

    @Test
    public void layoutToggleIsKeptWithItsIcon() {
        MainActivity a = launch();
        // Switching from list to grid stores type 0 and menu_item true. A later launch reads these
        // back, keeping the grid and showing the list icon to switch back.
        menu(a, R.id.list_layout);
        RecyclerView rv = a.findViewById(R.id.video_recyclerview);
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(0, MainActivity.sharedPreferences.getInt("type", 1));
        assertTrue(MainActivity.sharedPreferences.getBoolean("menu_item", false));
        MainActivity b = launch();
        assertTrue(((RecyclerView) b.findViewById(R.id.video_recyclerview)).getLayoutManager() instanceof GridLayoutManager);
        Menu m = ((Toolbar) b.findViewById(R.id.toolbar)).getMenu();
        assertEquals(R.mipmap.ic_list_view, shadowOf(m.findItem(R.id.list_layout).getIcon()).getCreatedFromResId());
        // A second toggle returns to a linear list and changes the icon to the grid one.
        menu(b, R.id.list_layout);
        assertEquals(R.mipmap.ic_grid_view, shadowOf(m.findItem(R.id.list_layout).getIcon()).getCreatedFromResId());
        assertFalse(b.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchFiltersCaseInsensitivelyAndClearingShowsAll() throws Exception {
        video("Camera", "a.mp4", 1);
        video("Movies", "b.mp4", 1);
        MainActivity a = launch();
        // Filtering runs on a worker thread: the rows shown keep their count until the result
        // is published on the main thread.
        ReflectionHelpers.callInstanceMethod(a.adapter.getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, "cam"));
        // Calling performFiltering alone only computes a result, so the adapter still reports both
        // folders.
        assertEquals(2, a.adapter.getItemCount());
        SearchView sv = (SearchView) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
        // "cAM" matches Camera despite the case difference. Setting the query without submitting
        // is enough to filter.
        sv.setQuery("cAM", false);
        assertEquals("Camera:1 videos", waitShown(a, "Camera:1 videos"));
        sv.setQuery("", false);
        assertEquals("Movies:1 videos Camera:1 videos", waitShown(a, "Movies:1 videos Camera:1 videos"));
    }

    // The filter runs on its own thread and publishes on the main one.
    static String waitShown(MainActivity a, String want) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 s in all. It returns the last text it saw so a
        // failure shows the actual rows.
        for (int i = 0; i < 500 && !want.equals(shown(a)); i++) Thread.sleep(20);
        return shown(a);
    }

    @Test
    public void sortAscendingThenReverse() throws Exception {
        video("Beta", "b.mp4", 1);
        video("alpha", "a.mp4", 1);
        video("gamma", "g.mp4", 1);
        MainActivity a = launch();
        menu(a, R.id.menu_sortby_asc);
        // Ordering ignores case: alpha, Beta, gamma. An ordinal comparison would put Beta first,
        // because 'B' sorts before 'a'.
        assertEquals("alpha:1 videos Beta:1 videos gamma:1 videos", shown(a));
        menu(a, R.id.menu_sortby_desc);
        assertEquals("gamma:1 videos Beta:1 videos alpha:1 videos", shown(a));
    }

    @Test
    public void refreshMenuRestartsAndPullReloadsOnceAndStops() throws Exception {
        video("Camera", "a.mp4", 1);
        video("Camera", "b.mp4", 1);
        MainActivity a = launch();
        // Inserted after launch, this video is not shown until a reload.
        video("Camera", "c.mp4", 1);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_container);
        swipe.setRefreshing(true);
        // SwipeRefreshLayout exposes no getter for its listener, so it is read from the private
        // field and called directly to simulate a pull.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // One reload must clear the spinner and pick up the third video.
        assertFalse(swipe.isRefreshing());
        assertEquals("Camera:3 videos", shown(a));
        menu(a, R.id.menu_refresh);
        // The refresh menu item finishes this activity and starts a new MainActivity.
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAndAddFolder() {
        MainActivity a = launch();
        menu(a, R.id.menu_shareapp);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the Play details link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("store/apps/details?id=" + app.getPackageName()));
        menu(a, R.id.menu_add_folder);
        assertEquals("Add folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openFolderShowsItsNameAndStoredPlaySettings() throws Exception {
        video("Camera", "a.mp4", 1);
        // Play settings stored in "MyPref" are copied into VideosListActivty's static flags when a
        // folder is opened.
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("background_play", true).putBoolean("single_video", true).commit();
        Intent i = openFirstFolder(launch());
        assertTrue(VideosListActivty.backgroundPlay && VideosListActivty.singleVideoPlay);
        VideosListActivty v = Robolectric.buildActivity(VideosListActivty.class, i).setup().get();
        // The video list's toolbar title is the folder name carried by the click intent.
        assertEquals("Camera", ((Toolbar) v.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void permissionsRequestedWithoutStorageAndLoadedOnlyWhenGranted() throws Exception {
        video("Camera", "a.mp4", 1);
        // Other permissions are granted but storage is not, so the activity requests permission
        // with code 123 and builds no adapter.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(123, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(a.adapter);
        // The result callback gets empty arrays, so what loads follows the permission actually
        // held. The first call shows nothing, and after the grant the second call loads the
        // folder.
        a.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertEquals("", shown(a));
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        a.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertEquals("Camera:1 videos", shown(a));
        // Once storage is granted, a fresh launch loads straight away.
        assertEquals("Camera:1 videos", shown(launch()));
    }

    @Test
    public void backOpensExitScreen() {
        MainActivity a = launch();
        a.onBackPressed();
        // Back does not simply close the screen; it starts BackActvity.
        assertEquals(BackActvity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
