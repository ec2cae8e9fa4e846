/*
 * Extends NestedScrollView to track the largest scroll position reached, report when scrolling has
 * stopped, and optionally stop intercepting touches. Each onScrollChanged records the new position
 * and reschedules a main-thread check for 50 ms later. That check fires the listener only if the
 * position has not moved since; otherwise it checks again every 100 ms. On touch down, the
 * superclass's private scroller and drag flag are read through reflection, and an interception
 * whose remaining fling distance is within the touch slop is dropped. Pending checks are cancelled
 * on detach.
 */
package com.dradenor.calrevan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.widget.NestedScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class CustomNestedScrollView extends NestedScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The superclass's private scroller, obtained by reflection in init; it stays null if the
     * field cannot be read, which disables the touch-down adjustment.
     */
    private OverScroller mScroller;
    /**
     * Handle to the superclass's private dragging flag; it is null if the lookup fails, which
     * likewise disables the adjustment.
     */
    private Field mIsBeingDraggedField;
    /**
     * Touch slop in pixels, scaled for the display density by ViewConfiguration.
     */
    private int mTouchSlop;
    /**
     * When false, onInterceptTouchEvent returns false without consulting the superclass.
     */
    private boolean gestureEnable = true;
    /**
     * Largest scrollY seen since construction or since the last reset; it is -1 right after
     * resetMaxScrollY.
     */
    private int maxScrollY;
    OnScrollStopListener mOnScrollStopListener;
    Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mStopScrollRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16348, new Class[0], Void.TYPE);
            if (proxy.isSupported || mOnScrollStopListener == null) {
                return;
            } else if (getScrollY() == lastDstScrollY) {
                mOnScrollStopListener.onScrollStop(CustomNestedScrollView.this);
            } else {
                // The position differs from the last one recorded, so instead of reporting a stop,
                // check again in 100 ms.
                mHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Scroll position recorded by the most recent onScrollChanged and compared by the stop check.
     */
    int lastDstScrollY;

    public CustomNestedScrollView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Called from both constructors. Fields are looked up on NestedScrollView itself because
     * getDeclaredField only finds fields declared by that exact class, and each lookup fails
     * independently of the other.
     */
    private void init(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16342, new Class[]{Context.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        this.mTouchSlop = viewConfiguration.getScaledTouchSlop();
        try {
            Field declaredField = NestedScrollView.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            this.mScroller = (OverScroller) declaredField.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Field declaredField2 = NestedScrollView.class.getDeclaredField("mIsBeingDragged");
            this.mIsBeingDraggedField = declaredField2;
            declaredField2.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from the superclass's scroll computation are printed and swallowed so drawing can
     * continue.
     */
    public void computeScroll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16347, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            super.computeScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getMaxScrollY() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16345, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Taking the max with the current position means that after a reset to -1 the live scrollY
        // is still returned, e.g. -1 and 120 give 120.
        return Math.max(this.maxScrollY, getScrollY());
    }

    public OnScrollStopListener getOnScrollStopListener() {
        return this.mOnScrollStopListener;
    }

    public void onDetachedFromWindow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16344, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Removes any pending stop check so the listener is not called after the view leaves the
        // window.
        this.mHandler.removeCallbacks(this.mStopScrollRunnable);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 16343, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!this.gestureEnable) {
            return false;
        }
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(motionEvent);
        // on touch down, only keep the dragging state when the remaining fling distance exceeds the touch slop
        if ((motionEvent.getAction() & 255) == 0 && onInterceptTouchEvent && this.mScroller != null && this.mIsBeingDraggedField != null) {
            // Remaining fling distance, e.g. current Y 500 and final Y 505 with the same X give 5
            // px, which is not beyond a slop of 16.
            float dy = this.mScroller.getCurrY() - this.mScroller.getFinalY();
            float dx = this.mScroller.getCurrX() - this.mScroller.getFinalX();
            boolean beyondSlop = ((int) Math.sqrt(dy * dy + dx * dx)) > this.mTouchSlop;
            // Interception is already true here, so this holds only when beyondSlop is false; the
            // private drag flag is then cleared and the touch-down is passed on instead of
            // intercepted.
            if ((onInterceptTouchEvent & beyondSlop) != onInterceptTouchEvent) {
                try {
                    this.mIsBeingDraggedField.setBoolean(this, beyondSlop);
                    onInterceptTouchEvent = beyondSlop;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return onInterceptTouchEvent;
    }

    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, this, changeQuickRedirect, false, 16346, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded before rescheduling so the check posted 50 ms later compares against this
        // position.
        this.lastDstScrollY = scrollY;
        // Removing first keeps at most one check pending, so the stop check runs only after 50 ms
        // with no scroll change.
        this.mHandler.removeCallbacks(this.mStopScrollRunnable);
        this.mHandler.postDelayed(this.mStopScrollRunnable, 50);
        if (getScrollY() > this.maxScrollY) {
            this.maxScrollY = getScrollY();
        }
    }

    public void resetMaxScrollY() {
        // -1 is below any scroll position, so the next onScrollChanged replaces it.
        this.maxScrollY = -1;
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnable = gestureEnable;
    }

    public void setOnScrollStopListener(OnScrollStopListener onScrollStopListener) {
        this.mOnScrollStopListener = onScrollStopListener;
    }

    public CustomNestedScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * Receives the scroll view once its position stays unchanged between onScrollChanged and the
     * delayed check.
     */
    public interface OnScrollStopListener {
        void onScrollStop(NestedScrollView nestedScrollView);
    }
}
