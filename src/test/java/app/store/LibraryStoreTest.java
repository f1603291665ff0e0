/*
 * Robolectric tests that render the first row of each store adapter in a real ListView and check
 * its name and launcher icon. They also check that the install button opens the item's market
 * link, and that it shows a toast when nothing can open that link. A last check covers the prefs
 * helper, which stores strings in a preferences file named after the app. The row() helper is
 * shared by all three adapters, and Glide is torn down before each test so every test starts with
 * a fresh image loader.
 */
package app.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.StringTriple;
import com.bumptech.glide.Glide;

import app.prefs.PrefsHelper;
import app.store.adapter.AppInstallAdapter;
import app.store.adapter.AppStoreAdapter;
import app.store.adapter.SplashAdapter;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class LibraryStoreTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void freshGlide() {
        // Resets the Glide singleton so no loader or cache from an earlier test is reused.
        Glide.tearDown();
    }

    /**
     * Without the exact 480x800 measure and layout the ListView creates no children, and
     * getChildAt(0) would return null. The icon URLs used here name no real file, so each row is
     * expected to show the launcher mipmap.
     */
    View row(BaseAdapter adapter, String text) {
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(adapter);
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals(text, ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        // Two drawables loaded from the same resource are different objects but share one constant
        // state, so comparing the states checks which resource is shown.
        assertSame(activity.getDrawable(R.mipmap.ic_launcher).getConstantState(),
                ((ImageView) row.findViewById(R.id.imglogo)).getDrawable().getConstantState());
        return row;
    }

    @Test
    public void adaptersShowRowsAndInstallOpensUrl() {
        ArrayList<StringTriple> apps = new ArrayList<>(Arrays.asList(
                new StringTriple("file:///none/icon.png", "Player", "market://details?id=a.b")));
        row(new AppStoreAdapter(activity, apps), "Player");
        row(new SplashAdapter(activity, new ArrayList<>(Arrays.asList("1")),
                new ArrayList<>(Arrays.asList("file:///none/s.png")), new ArrayList<>(Arrays.asList("Title"))), "Title");
        View install = row(new AppInstallAdapter(activity, apps), "Player").findViewById(R.id.tv_install);

        // On the first click the intent still resolves, so the started activity carries
        // ACTION_VIEW and the market URL unchanged.
        install.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=a.b", opened.getDataString());

        // With activity checking on, an intent that nothing resolves makes startActivity fail, so
        // the second click takes the adapter's fallback and shows the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        install.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prefsKeepStringsInAppNamedFile() {
        PrefsHelper prefs = PrefsHelper.getInstance(activity);
        prefs.putString("key", "value");
        assertEquals("value", prefs.getString("key"));
        // The same value is visible through the private preferences file whose name is the
        // app_name string.
        assertEquals("value", activity.getSharedPreferences(activity.getString(R.string.app_name), 0).getString("key", null));
        // A key that was never stored reads back as an empty string, not null.
        assertEquals("", prefs.getString("absent"));
    }
}
