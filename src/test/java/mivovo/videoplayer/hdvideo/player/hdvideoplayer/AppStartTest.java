/*
 * Every regular file under the root is counted once under its parent folder's bare name, the same
 * name the provider stores as bucket_display_name. Two folders with the same name in different
 * places therefore add up in one entry. The expected map is compared with the name-to-count map
 * read from the main screen's rows, and TreeMap on both sides makes the comparison ignore row
 * order. The next helper checks which screen was started before building it from that intent.
 */
package mivovo.videoplayer.hdvideo.player.hdvideoplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import mivovo.videoplayer.hdvideo.player.hdvideoplayer.Activity.MainActivity;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.Splash2Activity;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.SplashExitvideonotebook.activity.SplashScreen;

/**
 * Starts the app as its launcher does, with the media-store stand-in filled by scanning the folder given
 * in -Dvideos (or a few small files made here), goes on to the main screen and prints its folder rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainScreenListsOneRowPerFolderWithItsCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // An empty default means no folder was given, so makeVideos supplies the files.
        String given = System.getProperty("videos", "");
        File root = given.isEmpty() ? makeVideos() : new File(given);
        Map<String, Integer> expected = new TreeMap<>();
        for (File file : Files.walk(root.toPath()).map(java.nio.file.Path::toFile).toArray(File[]::new)) {
            if (file.isFile()) {
                // The broadcast reaches the scan receiver the provider registers in onCreate, so
                // setupContentProvider above must run before any scanning.
                app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                expected.merge(file.getParentFile().getName(), 1, Integer::sum);
            }
        }

        Robolectric.buildActivity(SplashScreen.class).setup();
        // Three simulated seconds cover whatever the splash screen posts before it starts the next
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Splash2Activity start = next(Splash2Activity.class);
        start.findViewById(R.id.splash_start_button).performClick();
        MainActivity main = next(MainActivity.class);

        ViewGroup list = main.findViewById(R.id.video_recyclerview);
        // The list is given a large height so it lays out a child view for every folder. The loop
        // below reads only children, not the adapter.
        list.measure(480, 100000);
        list.layout(0, 0, 480, 100000);
        Map<String, Integer> shown = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.folder_name)).getText().toString();
            String count = ((TextView) list.getChildAt(i).findViewById(R.id.folder_size)).getText().toString();
            System.out.println(name + ": " + count);
            // The suffix is stripped, so "2 videos" gives 2. Any other format throws
            // NumberFormatException.
            shown.put(name, Integer.parseInt(count.replace(" videos", "")));
        }
        assertEquals(expected, shown);
    }

    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup runs work posted during creation before the caller inspects the
        // screen.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static File makeVideos() throws Exception {
        File root = Files.createTempDirectory("videos").toFile();
        // With these files the expected map is Camera=1 and Movies=2.
        String[] paths = {"Movies/one.mp4", "Movies/two.mp4", "Camera/three.mp4"};
        for (String path : paths) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[2048]);
        }
        return root;
    }
}
