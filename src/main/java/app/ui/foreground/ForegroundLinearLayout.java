/*
 * A LinearLayoutCompat that draws one foreground drawable over its children. It is configured from
 * styled attributes in the constructor, or later through setForeground and setForegroundGravity.
 * onSizeChanged and onLayout only raise foregroundBoundsChanged. draw clears that flag and
 * recomputes the drawable's bounds from foregroundGravity within the full view or its padded area,
 * so the bounds are worked out once per change. Drawable state, hotspot and jump-to-state calls
 * are forwarded to the foreground, and verifyDrawable accepts it so its animations redraw this
 * view.
 */
package app.ui.foreground;

import androidx.appcompat.widget.LinearLayoutCompat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.R;

public class ForegroundLinearLayout extends LinearLayoutCompat {

    public Drawable foreground;

    public int foregroundGravity;

    public boolean foregroundInsidePadding;

    /**
     * Reused on every bounds recompute so draw allocates no rectangles.
     */
    public final Rect selfBounds = new Rect();

    public final Rect overlayBounds = new Rect();

    public boolean foregroundBoundsChanged = false;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults are set before the attributes are read; the gravity default is also the
        // fallback when that attribute is absent.
        this.foregroundGravity = Gravity.FILL;
        this.foregroundInsidePadding = true;

        TypedArray a
                = ThemeEnforcement.obtainStyledAttributes(
                context, attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);

        this.foregroundGravity = a.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);

        Drawable d
                = a.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            // Routed through setForeground so the callback, drawable state and draw flag are all
            // set up.
            setForeground(d);
        }

        foregroundInsidePadding =
                a.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);

        a.recycle();
    }

    @Override
    @TargetApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the foreground lands on top of them.
        super.draw(canvas);

        if (foreground != null) {
            final Drawable foreground = this.foreground;

            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                final Rect selfBounds = this.selfBounds;
                final Rect overlayBounds = this.overlayBounds;

                // Width and height in local coordinates, taken from the view's position in its
                // parent.
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                // True gives the whole view; false insets by padding, so a 100x50 view with
                // padding 10 on every side gives (10,10,90,40).
                if (foregroundInsidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(),
                            w - getPaddingRight(), h - getPaddingBottom());
                }

                // Places the drawable's intrinsic size inside selfBounds according to gravity.
                // FILL stretches it to selfBounds, while CENTER with a 20x20 drawable in
                // (0,0,100,50) yields (40,15,60,35).
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Claiming the foreground lets its invalidateSelf calls and scheduled frames reach this
        // view.
        return super.verifyDrawable(who) || (who == foreground);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) foreground.jumpToCurrentState();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        foregroundBoundsChanged = true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The OR keeps a pending true set by onSizeChanged when this layout pass reports no
        // change.
        foregroundBoundsChanged |= changed;
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (foreground != drawable) {
            if (foreground != null) {
                // Detached so the old drawable no longer calls back into this view or has work
                // scheduled on it.
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (drawable != null) {
                // Drawing is enabled so draw runs even when the layout has no background.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Brings the new drawable in line with the view's current drawable state, such
                    // as pressed or focused.
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (this.foregroundGravity != foregroundGravity) {
            // Missing axes get defaults: CENTER_VERTICAL alone becomes CENTER_VERTICAL|START, and
            // LEFT alone becomes LEFT|TOP.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;

            if (this.foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            requestLayout();
        }
    }
}
