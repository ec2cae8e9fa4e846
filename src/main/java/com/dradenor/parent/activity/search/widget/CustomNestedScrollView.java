/*
 * Subclasses NestedScrollView so that touch handling can be switched off and the deepest scroll
 * offset reached is recorded. Construction reads the parent's private scroller and drag flag by
 * reflection. onInterceptTouchEvent uses them so that a touch-down arriving as a fling is about to
 * end goes to the children instead of being taken as a drag. computeScroll and onScrollChanged
 * swallow exceptions from the parent. Each scroll change updates maxScrollY and reschedules a
 * delayed runnable on the main-looper handler, and detaching cancels that runnable.
 */
package com.dradenor.parent.activity.search.widget;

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

public class CustomNestedScrollView extends androidx.core.widget.NestedScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    int lastDstScrollY;
    /**
     * Parent's private fields, looked up once in init; either stays null if its lookup fails, and
     * the fling check in onInterceptTouchEvent then never runs.
     */
    private Field mIsBeingDraggedField;
    private OverScroller mScroller;
    /**
     * Platform touch slop in pixels; a remaining fling distance at or under it counts as finished.
     */
    private int mTouchSlop;
    /**
     * Largest scroll offset seen since creation or the last reset; starts at 0.
     */
    private int maxScrollY;
    /**
     * When false, only interception is blocked; onTouchEvent still scrolls on events that reach
     * it.
     */
    private boolean gestureEnable = true;
    /**
     * Gates both interception and onTouchEvent, so false hands every touch to the children.
     */
    private boolean mScrollable = true;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mStopScrollRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public final void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24524, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
    };
    OnScrollStopListener mOnScrollStopListener = null;

    public interface OnScrollStopListener {
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
    }

    public OnScrollStopListener getOnScrollStopListener() {
        return null;
    }

    public CustomNestedScrollView(Context context) {
        super(context);
        init(context);
    }

    public void setScrollable(boolean scrollable) {
        this.mScrollable = scrollable;
    }

    public boolean isScrollable() {
        return this.mScrollable;
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 24517, new Class[]{Context.class}, Void.TYPE).isSupported) {
            this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            try {
                // Read once; the super constructor has already run, so this is whatever scroller
                // the parent holds by then.
                Field scrollerField = NestedScrollView.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                this.mScroller = (OverScroller) scrollerField.get(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.mIsBeingDraggedField = NestedScrollView.class.getDeclaredField("mIsBeingDragged");
                this.mIsBeingDraggedField.setAccessible(true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24518, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!this.mScrollable) {
            return false;
        } else {
            if (!this.gestureEnable) {
                return false;
            }
            // The parent decides first; the check below can only turn a true into false, never the
            // reverse.
            boolean intercept = super.onInterceptTouchEvent(ev);
            // On touch down during a nearly finished fling, clear the dragging state so taps reach the children
            if ((ev.getAction() & 255) == 0 && intercept && this.mScroller != null && this.mIsBeingDraggedField != null) {
                // Remaining fling distance: current (0, 480) against final (0, 488) gives 8, and
                // with a slop of 16 that is not above it, so the drag flag is cleared.
                float dy = this.mScroller.getCurrY() - this.mScroller.getFinalY();
                float dx = this.mScroller.getCurrX() - this.mScroller.getFinalX();
                if (((int) Math.sqrt(dy * dy + dx * dx)) > this.mTouchSlop) {
                    flag = true;
                } else {
                    flag = false;
                }
                if (!flag) {
                    try {
                        // If this write fails, the exception is printed and intercept stays true.
                        this.mIsBeingDraggedField.setBoolean(this, flag);
                        intercept = flag;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return intercept;
        }
    }

    @Override // android.view.View, androidx.core.widget.NestedScrollView
    public void computeScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24523, new Class[0], Void.TYPE).isSupported) {
            try {
                // Exceptions thrown while advancing the scroller are printed instead of reaching
                // the draw pass.
                super.computeScroll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // android.view.View, androidx.core.widget.NestedScrollView
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 24519, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.mScrollable) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override // androidx.core.widget.NestedScrollView
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 24522, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                // A failing parent callback is printed, and the bookkeeping below still runs.
                super.onScrollChanged(l, t, oldl, oldt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.lastDstScrollY = t;
            // Removing before posting keeps at most one pending run, 50 ms after the latest scroll
            // change.
            this.mHandler.removeCallbacks(this.mStopScrollRunnable);
            this.mHandler.postDelayed(this.mStopScrollRunnable, 50);
            // Only grows here; resetMaxScrollY is the one place that lowers it.
            if (getScrollY() > this.maxScrollY) {
                this.maxScrollY = getScrollY();
            }
        }
    }

    @Override // android.view.View, androidx.core.widget.NestedScrollView
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24520, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            // Drops any pending run so nothing fires after the view has left the window.
            this.mHandler.removeCallbacks(this.mStopScrollRunnable);
        }
    }

    public void setGestureEnable(boolean gestureEnable2) {
        this.gestureEnable = gestureEnable2;
    }

    public int getMaxScrollY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24521, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Including the current offset keeps the result right before any scroll change and right
        // after a reset: -1 against offset 0 gives 0.
        return Math.max(this.maxScrollY, getScrollY());
    }

    public void resetMaxScrollY() {
        // -1 sits below any offset, so the next scroll change records its own position.
        this.maxScrollY = -1;
    }
}
