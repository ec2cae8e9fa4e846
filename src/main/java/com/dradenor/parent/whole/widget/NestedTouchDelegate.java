/*
 * Handles touch and overscroll callbacks for a NestedHybridWebView as its HybridCallbackClient,
 * turning vertical drags into nested-scroll dispatches before the base WebView handling sees them.
 * On down it zeroes the nested offset, records the pointer, readies the velocity tracker and
 * starts a vertical nested scroll. Each move offers the delta to the parent first, then reports
 * what is left, keeping the view's last Y and accumulated offset in step with any movement of the
 * view by the parent. Up and cancel end the nested scroll, and a fast enough release is passed on
 * as a nested fling. All gesture state lives on the view and is reached through its static
 * accessors.
 */
package com.dradenor.parent.whole.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;

import appholder.AppContextHolder;

public final class NestedTouchDelegate extends WebView.HybridCallbackClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NestedHybridWebView hybridView;

    /**
     * mWebView.super() makes the given view the enclosing WebView instance of this inner-class
     * object.
     */
    public NestedTouchDelegate(NestedHybridWebView mWebView) {
        mWebView.super();
        this.hybridView = mWebView;
    }

    /**
     * Gates the requests that stop the root parent from intercepting, made on down and in
     * onOverScrolled; without a patch result the body returns false.
     */
    public final boolean shouldDisallowIntercept() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31903, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        AppContextHolder.getContext();
        return false;
    }

    @Override
    public final void onOverScrolled(int l, int t, boolean clampedX, boolean clampedY, WebView.WebViewDelegate handler) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0), handler}, this, changeQuickRedirect, false, 31902, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base overscroll handling always runs first; the rest applies only when horizontal
        // scrolling hit an edge.
        super.onOverScrolled(l, t, clampedX, clampedY, handler);
        if (clampedX) {
            ViewParent rootView = hybridView.findRootViewOf(hybridView, hybridView);
            if (rootView != null && shouldDisallowIntercept()) {
                rootView.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event, WebView.WebViewDelegate handler) {
        boolean handledEvent = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event, handler}, this, changeQuickRedirect, false, 31904, new Class[]{MotionEvent.class, View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This copy feeds the velocity tracker and is shifted separately from event, so the parent
        // moving the view does not distort the measured speed; it is obtained on every path and
        // recycled at the end.
        final MotionEvent vtev = MotionEvent.obtain(event);
        final int actionMasked = MotionEventCompat.getActionMasked(event);
        // The offset is zeroed before the switch so that each gesture accumulates from 0.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            hybridView.setNestedOffsetY(hybridView, 0);
        }
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                handledEvent = super.onTouchEvent(event, handler);
                hybridView.setLastY(hybridView, (int) event.getY());
                hybridView.setActivePointerId(hybridView, event.getPointerId(0));
                hybridView.initOrResetTracker(hybridView);
                // This finds an ancestor willing to take vertical scrolling; if none accepts, the
                // later dispatches reach no parent.
                hybridView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                final ViewParent rootView = hybridView.findRootViewOf(hybridView, hybridView);
                if (rootView != null && shouldDisallowIntercept()) {
                    rootView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = event.findPointerIndex(hybridView.getActivePointerId(hybridView));
                // The tracked pointer is absent from this event, so the move gets no dispatch and
                // no base handling, although its copy still reaches the tracker below.
                if (activePointerIndex == -1) {
                    break;
                }
                final int eventY = (int) event.getY(activePointerIndex);
                vtev.offsetLocation(0, hybridView.getNestedOffsetY(hybridView));
                // The delta is positive when the finger moves up: a last Y of 400 and an event Y
                // of 370 give a deltaY of 30.
                int deltaY = hybridView.getLastY(hybridView) - eventY;
                if (hybridView.dispatchNestedPreScroll(0, deltaY, hybridView.getScrollConsumed(hybridView),
                        hybridView.getScrollOffset(hybridView))) {
                    // If the parent consumed 10 and shifted the view up by 10 (offset -10), deltaY
                    // drops from 30 to 20, event moves by +10, vtev moves by -10, and the nested
                    // offset gains -10.
                    deltaY -= hybridView.getScrollConsumed(hybridView)[1];
                    event.offsetLocation(0, -hybridView.getScrollOffset(hybridView)[1]);
                    vtev.offsetLocation(0, hybridView.getScrollOffset(hybridView)[1]);
                    hybridView.setNestedOffsetY(hybridView, hybridView.getNestedOffsetY(hybridView) + hybridView.getScrollOffset(hybridView)[1]);
                }
                // Stores the event Y corrected by the window offset, so with an event Y of 370 and
                // an offset of -10 the next move measures from 380.
                hybridView.setLastY(hybridView, eventY - hybridView.getScrollOffset(hybridView)[1]);
                // True only while the parent has not moved the view in the pre-scroll.
                boolean herderFirst = (hybridView.getScrollOffset(hybridView)[1] == 0);
                final int oldY = hybridView.getScrollY();
                final int crushedDeltaY;
                // This is the tentative new scroll position; the three branches split it into
                // consumed and unconsumed amounts for the nested scroll report.
                int scrollYDelta = oldY + deltaY;
                if (scrollYDelta < 0) {
                    crushedDeltaY = scrollYDelta;
                    scrollYDelta = hybridView.getScrollY();
                } else if (scrollYDelta > hybridView.verticalScrollRange(hybridView)) {
                    // In this branch, the overshoot past the vertical range becomes the
                    // unconsumed amount and the distance up to the range is consumed.
                    crushedDeltaY = scrollYDelta - hybridView.verticalScrollRange(hybridView);
                    // For example, with an oldY of 900, a deltaY of 150 and a range of 1000, 50 is
                    // reported as unconsumed and 100 as consumed.
                    scrollYDelta = hybridView.verticalScrollRangeForOverscroll(hybridView) - oldY;
                } else {
                    scrollYDelta = deltaY;
                    crushedDeltaY = 0;
                }
                // These values are used only for the report; the page's own scrolling comes from
                // the base onTouchEvent below. Any view movement by the parent is folded into
                // vtev, the nested offset and the last Y, just as after the pre-scroll.
                if (hybridView.dispatchNestedScroll(0, scrollYDelta, 0, crushedDeltaY, hybridView.getScrollOffset(hybridView))) {
                    vtev.offsetLocation(0, hybridView.getScrollOffset(hybridView)[1]);
                    hybridView.setNestedOffsetY(hybridView, hybridView.getNestedOffsetY(hybridView) + hybridView.getScrollOffset(hybridView)[1]);
                    hybridView.setLastY(hybridView, hybridView.getLastY(hybridView) - hybridView.getScrollOffset(hybridView)[1]);
                }
                if (hybridView.getScrollOffset(hybridView)[1] == 0) {
                    herderFirst &= true;
                } else {
                    herderFirst &= false;
                }
                // The flag is still true only if neither dispatch moved the view. Otherwise the
                // direct parent is asked not to intercept the rest of the gesture, and in both
                // cases the event then goes to the base handling.
                if (herderFirst) {
                    handledEvent = super.onTouchEvent(event, handler);
                } else {
                    final ViewParent parent = hybridView.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    handledEvent = super.onTouchEvent(event, handler);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                hybridView.setActivePointerId(hybridView, -1);
                hybridView.stopNestedScroll();
                hybridView.recycleTracker(hybridView);
                super.onTouchEvent(event, handler);
                // Reports the event as handled whatever the base handling returned.
                handledEvent = true;
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker;
                // If the parent moved the view by at least the touch slop during the gesture, the
                // page receives a cancel instead of an up. For example, an offset of -40 with a
                // slop of 16 gives a cancel.
                if (Math.abs(hybridView.getNestedOffsetY(hybridView)) < hybridView.getTouchSlop(hybridView)) {
                    handledEvent = super.onTouchEvent(event, handler);
                } else {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    handledEvent = super.onTouchEvent(event, handler);
                }
                velocityTracker = hybridView.getVelocityTracker(hybridView);
                if (velocityTracker != null) {
                    // Computes the velocity in pixels per second, capped at the maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, hybridView.getMaximumVelocity(hybridView));
                    final int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(velocityTracker,
                            hybridView.getActivePointerId(hybridView));
                    if ((Math.abs(initialVelocity) > hybridView.getMinimumVelocity(hybridView))) {
                        // A finger moving up gives a negative tracker velocity, so -2000 px/s
                        // becomes a fling of 2000 toward the bottom of the content.
                        hybridView.flingNested(hybridView, -initialVelocity);
                    }
                }
                hybridView.setActivePointerId(hybridView, -1);
                hybridView.stopNestedScroll();
                // Because the tracker is recycled here, the check after the switch sees null and
                // the up event is never added to it.
                hybridView.recycleTracker(hybridView);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handledEvent = super.onTouchEvent(event, handler);
                // The new finger becomes the tracked one.
                final int downIndex = event.getActionIndex();
                hybridView.setLastY(hybridView, (int) event.getY(downIndex));
                hybridView.setActivePointerId(hybridView, event.getPointerId(downIndex));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handledEvent = super.onTouchEvent(event, handler);
                // When the tracked finger lifts, another finger still down is tracked instead.
                final int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == hybridView.getActivePointerId(hybridView)) {
                    // Picks index 1 when the lifting finger is at index 0, and index 0 otherwise.
                    final int newIndex = upIndex == 0 ? 1 : 0;
                    hybridView.setLastY(hybridView, (int) event.getY(newIndex));
                    hybridView.setActivePointerId(hybridView, event.getPointerId(newIndex));
                }
                break;
            default:
                handledEvent = super.onTouchEvent(event, handler);
                break;
        }
        // Move, down and pointer events add their shifted copy to the tracker; after up or cancel
        // the tracker is null and nothing is added.
        if (hybridView.getVelocityTracker(hybridView) != null) {
            hybridView.getVelocityTracker(hybridView).addMovement(vtev);
        }
        vtev.recycle();
        return handledEvent;
    }
}
