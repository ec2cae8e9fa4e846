/*
 * Detects a two-finger zoom from raw touch events and reports it to a ZoomListener that is also
 * the ImageView being zoomed. onTouchEvent keeps copies of the first-down and second-pointer-down
 * events and records the finger spacing when the second finger lands. On each later move it passes
 * the ratio of current spacing to that starting spacing, together with the midpoint focus. spacing
 * and getFocusPoint read the first two pointers and fall back to MotionEventCompat2 when the
 * platform getters throw IllegalArgumentException. zooming stays on from the second finger down
 * until any finger lifts.
 */
package com.dradenor.parent.whole.utils;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ZoomGestureDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Midpoint between the two fingers, set when the zoom starts and passed unchanged to every
     * move callback.
     */
    public final PointF focus = new PointF();
    /**
     * Spacing at the zoom start; it is not updated during moves, so each factor is measured from
     * the start and not from the previous step.
     */
    public float lastSpan = 1.0f;
    public MotionEvent lastDownEvent;
    public MotionEvent startEvent;
    public final ImageView target;
    /**
     * Scaled touch slop in pixels, and moves are reported only while the finger spacing is above
     * it.
     */
    public final int touchSlop;
    public boolean zooming = false;

    public interface ZoomListener {
        boolean onZoom(MotionEvent motionEvent, MotionEvent motionEvent2, MotionEvent motionEvent3, PointF pointF, float f);

        boolean onZoomEnd(MotionEvent motionEvent, MotionEvent motionEvent2, MotionEvent motionEvent3);

        boolean onZoomStart(MotionEvent motionEvent, MotionEvent motionEvent2);
    }

    public ZoomGestureDetector(Context context, ZoomListener listener) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The listener is expected to be the image view being zoomed
        this.target = (ImageView) listener;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        float span;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 31798, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = event.getActionMasked();
        ImageView callback = this.target;
        PointF focus = this.focus;
        // Action 0 is ACTION_DOWN, which jumps to the end and only stores a copy of the event.
        if (action != 0) {
            // Action 2 is ACTION_MOVE, 5 is ACTION_POINTER_DOWN, and 1 and 6 are ACTION_UP and
            // ACTION_POINTER_UP.
            if (action != 2) {
                if (action != 5) {
                    // Any lift ends the zoom, even a third finger lifting while two remain, and
                    // the return value of onZoomEnd is ignored.
                    if (action == 1 || action == 6) {
                        this.zooming = false;
                        if (callback != null) {
                            ((ZoomListener) callback).onZoomEnd(this.lastDownEvent, this.startEvent, event);
                            return false;
                        }
                    }
                    return false;
                }
                // The event is copied with obtain because the framework may recycle the
                // MotionEvent it passes in after dispatch.
                this.zooming = true;
                this.startEvent = MotionEvent.obtain(event);
                float spacing = spacing(event);
                this.lastSpan = spacing;
                // When the fingers are 10 px apart or less, the focus keeps its earlier value,
                // which is (0,0) on the first zoom.
                if (spacing > 10.0f) {
                    getFocusPoint(focus, event);
                }
                if (callback != null) {
                    ((ZoomListener) callback).onZoomStart(this.lastDownEvent, this.startEvent);
                    // Returns true whatever onZoomStart returns, so the pointer-down always counts
                    // as consumed.
                    return true;
                }
                return true;
            } else if (!this.zooming || (span = spacing(event)) <= this.touchSlop) {
                // Moves outside a zoom, or with spacing at or below touchSlop, are left
                // unconsumed.
                return false;
            } else {
                // A start spacing of 200 with a current spacing of 300 gives a factor of 1.5, and
                // a current spacing of 100 gives 0.5.
                float factor = span / this.lastSpan;
                if (callback != null) {
                    return ((ZoomListener) callback).onZoom(this.lastDownEvent, this.startEvent, event, focus, factor);
                }
                return false;
            }
        }
        // Kept as the gesture's first event for the listener callbacks, and returning false leaves
        // the down event unconsumed.
        this.lastDownEvent = MotionEvent.obtain(event);
        return false;
    }

    private static void getFocusPoint(PointF outPoint, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{outPoint, event}, null, changeQuickRedirect, true, 31800, new Class[]{PointF.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        float x;
        float y;
        try {
            // The coordinate sums are halved below, so fingers at (100,200) and (300,400) give the
            // focus (200,300).
            x = event.getX(0) + event.getX(1);
            y = event.getY(0) + event.getY(1);
        } catch (IllegalArgumentException e) {
            x = MotionEventCompat2.getPointerX(event, 0) + MotionEventCompat2.getPointerX(event, 1);
            y = MotionEventCompat2.getPointerY(event, 0) + MotionEventCompat2.getPointerY(event, 1);
        }
        outPoint.set(x / 2.0f, y / 2.0f);
    }

    public static float spacing(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 31799, new Class[]{MotionEvent.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float x;
        float y;
        try {
            // Pointers at (0,0) and (30,40) give dx 30 and dy 40, so the spacing is 50.
            x = Math.abs(event.getX(0) - event.getX(1));
            y = Math.abs(event.getY(0) - event.getY(1));
        } catch (IllegalArgumentException e) {
            // These differences skip Math.abs, which does not change the result because they are
            // squared below.
            x = MotionEventCompat2.getPointerX(event, 0) - MotionEventCompat2.getPointerX(event, 1);
            y = MotionEventCompat2.getPointerY(event, 0) - MotionEventCompat2.getPointerY(event, 1);
        }
        return (float) Math.sqrt((x * x) + (y * y));
    }
}
