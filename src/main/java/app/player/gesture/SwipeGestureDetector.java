/*
 * Turns raw touch events into scroll steps. Each event's focus is averaged over the fingers still
 * down. A move reports the change since the previous focus, and every other action only resets the
 * starting point. The listener reads the step from the detector's delta during onScroll.
 */
package app.player.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus point (the mean of the fingers down) and reports each move to the listener,
 * with delta set to how far the focus moved since the last event.
 */
public class SwipeGestureDetector {
    /**
     * One object, overwritten on every move; read it inside onScroll, not later.
     */
    public PointF delta = new PointF();
    /**
     * Null after up or cancel, so a move arriving before any down only records a start and reports
     * nothing.
     */
    public PointF lastFocus;
    public GestureListener listener;

    public SwipeGestureDetector(Context context, GestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger going up no longer counts towards the focus.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // E.g. fingers at (0,100) and (10,100) give (5,100); on the second finger's pointer up it
        // is skipped and the focus becomes (0,100).
        PointF focus = new PointF(sumX / count, sumY / count);
        if (action == MotionEvent.ACTION_MOVE && lastFocus != null) {
            delta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
            lastFocus = focus;
            return listener.onScroll(this);
        }
        // Down and pointer changes start from the new focus, so the focus jump is no movement.
        lastFocus = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? null : focus;
        return true;
    }

    public static class GestureListener {
        /**
         * By default moves are not consumed.
         */
        public boolean onScroll(SwipeGestureDetector detector) {
            return false;
        }
    }
}
