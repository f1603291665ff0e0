/*
 * Robolectric tests for custom views and small helpers, each standing alone. They cover the theme
 * radio button's drawing, ForegroundLinearLayout's child placement and foreground bounds, the
 * ExtendableSavedState parcel round trip, and the snackbar dismiss helpers. They also cover
 * VideoSource lookups by index, and check that the Dimen and Drawable2 constants name real
 * resources. Views are built on a ContextThemeWrapper with AppTheme so themed attributes resolve,
 * and layout() gives any view a fixed 100x100 box before it is drawn.
 */
package app.ui;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import androidx.customview.view.AbsSavedState;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.player.VideoSource;
import app.resources.Dimen;
import app.resources.Drawable2;
import app.state.ExtendableSavedState;
import app.ui.foreground.ForegroundLinearLayout;
import app.ui.snackbar.SnackbarAnimatorListener;
import app.ui.snackbar.SnackbarHideTask;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.R;
import mivovo.videoplayer.hdvideo.player.hdvideoplayer.View.ThemeChoiceRadioButton;

@RunWith(RobolectricTestRunner.class)
public class LibraryUiTest {
    /**
     * Wraps the application in AppTheme so views built here can resolve theme attributes.
     */
    final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * An exact 100x100 measure and layout give a detached view a real size, so its drawing and
     * foreground bounds can be checked.
     */
    static void layout(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
    }

    @Test
    public void themeChoiceDrawsSwatchAndTickWhenChecked() {
        ThemeChoiceRadioButton button = new ThemeChoiceRadioButton(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.themeColor, "#ff0000").build());
        layout(button);
        List<Object> drawn = new ArrayList<>();
        // Records only the circle colours and the bitmap positions; every other draw call on this
        // canvas does nothing.
        Canvas canvas = new Canvas() {
            @Override public void drawCircle(float x, float y, float r, Paint paint) { drawn.add(paint.getColor()); }
            @Override public void drawBitmap(Bitmap b, float x, float y, Paint paint) { drawn.add(x + "," + y); }
        };
        button.onDraw(canvas);
        // Unchecked, the button draws a single circle in its themeColor and no bitmap.
        assertEquals(List.of(0xffff0000), drawn);
        button.setChecked(true);
        button.onDraw(canvas);
        // The list keeps entries from both draws: first the earlier circle, then the checked
        // draw's circle plus a bitmap whose top-left is pinned at 38,38 inside the 100-pixel box.
        assertEquals(List.of(0xffff0000, 0xffff0000, "38.0,38.0"), drawn);
    }

    @Test
    public void foregroundLayoutPlacesChildrenAndForeground() {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.foregroundGravity, "bottom|right").build());
        layout.setOrientation(ForegroundLinearLayout.VERTICAL);
        layout.setPadding(8, 8, 8, 8);
        View first = new View(context), second = new View(context);
        // Two 30-pixel-high children are stacked vertically inside 8 pixels of padding.
        layout.addView(first, ForegroundLinearLayout.LayoutParams.MATCH_PARENT, 30);
        layout.addView(second, ForegroundLinearLayout.LayoutParams.MATCH_PARENT, 30);
        GradientDrawable foreground = new GradientDrawable();
        foreground.setSize(10, 10);
        layout.setForeground(foreground);
        layout(layout);
        // The second child's top is padding 8 plus the first child's height 30, which gives 38.
        assertEquals(38, second.getTop());

        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        layout.draw(canvas);
        // With foregroundInsidePadding left as set, bottom|right gravity places the 10x10 drawable
        // against the view's own edges: 100 - 10 = 90.
        assertEquals(new Rect(90, 90, 100, 100), foreground.getBounds());
        layout.foregroundInsidePadding = false;
        // Raising the flag with the mode change makes the next draw place the foreground again.
        // The padding now counts: 100 - 8 = 92, and 92 - 10 = 82.
        layout.foregroundBoundsChanged = true;
        layout.draw(canvas);
        assertEquals(new Rect(82, 82, 92, 92), foreground.getBounds());
    }

    @Test
    public void savedStateRoundTripsThroughParcel() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        for (String key : new String[] {"a", "b"}) {
            Bundle bundle = new Bundle();
            bundle.putString("v", key + "!");
            state.states.put(key, bundle);
        }
        Parcel parcel = Parcel.obtain();
        // The parcel's position must be rewound to 0 after writing, or the read would start past
        // the data.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        // EMPTY_STATE comes back as the same instance, not as a copy.
        assertSame(AbsSavedState.EMPTY_STATE, read.getSuperState());
        assertEquals(2, read.states.size());
        assertEquals("a!", read.states.get("a").getString("v"));
        assertEquals("b!", read.states.get("b").getString("v"));
    }

    @Test
    public void snackbarReportedHiddenWithEvent() {
        FrameLayout root = new FrameLayout(context);
        Snackbar bar = Snackbar.make(root, "Saved", Snackbar.LENGTH_SHORT);
        List<Integer> events = new ArrayList<>();
        bar.addCallback(new Snackbar.Callback() {
            @Override public void onDismissed(Snackbar snackbar, int event) { events.add(event); }
        });
        // The listener is given the timeout event, and it reports that event to callbacks when the
        // animation ends. A null animator is accepted at both start and end.
        SnackbarAnimatorListener listener = new SnackbarAnimatorListener(bar, Snackbar.Callback.DISMISS_EVENT_TIMEOUT);
        listener.onAnimationStart(null);
        listener.onAnimationEnd(null);
        // Running the hide task afterwards adds a manual dismissal. The expected order is timeout
        // first, then manual.
        new SnackbarHideTask(bar).run();
        assertEquals(List.of(Snackbar.Callback.DISMISS_EVENT_TIMEOUT, Snackbar.Callback.DISMISS_EVENT_MANUAL), events);
    }

    @Test
    public void videoSourceByIndex() {
        // Index 0 is the constructor's pair, and the later urlMap entries follow in insertion
        // order, so index 1 is "second". getCurrentUrl returns the key and getCurrentValue returns
        // the path.
        VideoSource source = new VideoSource("/v/one.mp4", "one");
        source.urlMap.put("second", "/v/two.mp4");
        source.urlMap.put("none", null);
        source.currentIndex = 1;
        assertEquals("/v/two.mp4", source.getCurrentValue());
        assertEquals("second", source.getCurrentUrl());
        // Only indexes 0 to 2 exist, so index 3 gives null from both getters instead of throwing.
        source.currentIndex = 3;
        assertNull(source.getCurrentValue());
        assertNull(source.getCurrentUrl());
        assertTrue(source.hasValue("/v/one.mp4"));
        // hasValue(null) is false even though the "none" entry holds a null value.
        assertFalse(source.hasValue(null));
    }

    @Test
    public void resourceIdsNameTheirDimensAndDrawables() throws Exception {
        android.content.res.Resources res = context.getResources();
        for (Class<?> type : new Class<?>[]{Dimen.class, Drawable2.class}) {
            // Each public int constant must resolve to a resource whose entry name equals the
            // field name and whose type matches the holding class.
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), res.getResourceEntryName(id));
                assertEquals(type == Dimen.class ? "dimen" : "drawable", res.getResourceTypeName(id));
            }
        }
        // A Dimen constant and the R constant of the same name resolve to the same dimension.
        assertEquals(res.getDimension(R.dimen.abc_action_bar_default_height_material),
                res.getDimension(Dimen.abc_action_bar_default_height_material), 0);
    }
}
