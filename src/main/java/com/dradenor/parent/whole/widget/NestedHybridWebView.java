/*
 * Makes a cached hybrid WebView take part in AndroidX nested scrolling in two roles: as a child it
 * forwards its own scrolls and flings to an ancestor through NestedScrollingChildHelper, and as a
 * parent it accepts vertical nested scrolls from descendants and passes what they leave over up
 * the chain. The touch handling that drives the child role lives in NestedTouchDelegate, which
 * getHybridCallbackClient hands to the base class. That delegate reads and writes this view's
 * gesture state (last Y, active pointer, velocity tracker, accumulated nested offset and the two
 * scratch arrays) through the static accessors at the end of the class. Most methods first call
 * PatchProxy.proxy with their own numeric id and return its result instead of running their body
 * when it reports isSupported. The view also remembers the first non-empty URL it loads.
 */
package com.dradenor.parent.whole.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebViewProvider;
import com.syronix.widget.CacheHybridWebView;

public class NestedHybridWebView extends CacheHybridWebView implements NestedScrollingChild,
        NestedScrollingParent {
    /**
     * Every PatchProxy.proxy call in this class receives this value; it is static, so one value
     * serves all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Means that no finger is tracked; mActivePointerId starts here and NestedTouchDelegate writes
     * -1 back on up and cancel.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Output array for the nested dispatches, with index 1 holding how far the parent moved this
     * view in the window; it is allocated once and reused on every move.
     */
    private final int[] mScrollOffset;
    /**
     * Output array for dispatchNestedPreScroll, with index 1 holding how much of the vertical
     * delta the parent took; it is also reused across moves.
     */
    private final int[] mScrollConsumed;
    /**
     * Holds the first non-empty URL passed to loadUrl until setInputUrl replaces it.
     */
    private String inputUrl;
    /**
     * Y of the tracked pointer at the previous event, corrected by any window offset the nested
     * parent reported, so the next move delta is measured against where the view now sits.
     */
    private int mLastY;
    private int mActivePointerId;
    /**
     * Scaled touch slop in pixels; on finger up, a nested offset at least this large turns the up
     * into a cancel for the page.
     */
    private int touchSlop;
    private final NestedScrollingParentHelper mParentHelper;
    private NestedScrollingChildHelper mChildHelper;
    /**
     * Null between gestures: it is obtained or cleared on down and recycled and nulled on up and
     * cancel.
     */
    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    /**
     * Sum of the window offsets the nested parent reported during the current gesture, reset to 0
     * on each down; the delegate shifts the tracker's copy of each event by it.
     */
    private int mNestedOffsetY;
    // The furthest the page has been scrolled down since the last reset (the search log's read depth).
    public NestedHybridWebView(Context context) {
        // Delegates with null attributes, which takes the three-argument path.
        this(context, null);
    }

    public NestedHybridWebView(Context context, AttributeSet attrs) {
        // Uses the platform webViewStyle attribute as the default style.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedHybridWebView(Context context, boolean privateBrowsing) {
        // Runs the same initialisation as the three-argument constructor, so the two bodies must
        // be kept in step.
        super(context, privateBrowsing);
        mActivePointerId = INVALID_POINTER;
        mScrollOffset = new int[2];
        mScrollConsumed = new int[2];
        mParentHelper = new NestedScrollingParentHelper(this);
        // The child helper must exist before the next call, because setNestedScrollingEnabled
        // writes into it.
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        // These values are already scaled for the display density, so they compare directly with
        // pixel velocities and distances.
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    public NestedHybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivePointerId = INVALID_POINTER;
        mScrollOffset = new int[2];
        mScrollConsumed = new int[2];
        mParentHelper = new NestedScrollingParentHelper(this);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Returns the view's direct parent, or null when the view has no parent.
     */
    private ViewParent findRootView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31879, new Class[]{View.class}, ViewParent.class);
        if (result.isSupported) {
            return (ViewParent) result.result;
        }
        final ViewParent parent = view.getParent();
        if (parent == null) return null;
        // Walks further up, but only the direct parent is returned.
        if (!(parent instanceof ViewPager) && parent instanceof View) {
            findRootView((View) parent);
        }
        return parent;
    }

    /**
     * Offers a vertical fling to the nested scrolling parent only. The parent first gets a
     * pre-fling, and only if it declines does it get the fling itself, with canFling as the
     * consumed flag. A positive velocity moves content toward the bottom, so callers pass the
     * negated tracker velocity.
     */
    private void flingWithNestedDispatch(int velocityY) {
        if (PatchProxy.proxy(new Object[]{new Integer(velocityY)}, this, changeQuickRedirect, false, 31882, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int scrollY = getScrollY();
        // canFling is false only at an edge while flinging further past it. For example, with
        // scrollY 0 and velocityY -500, the fling heads above the top; at the bottom the page can't
        // scroll further down.
        final boolean canFling =
                (scrollY > 0 || velocityY > 0) && (canScrollVertically(1) || velocityY < 0);
        // A true result means an ancestor took the whole fling, so the follow-up fling dispatch is
        // skipped.
        if (!dispatchNestedPreFling(0, velocityY)) {
            dispatchNestedFling(0, velocityY, canFling);
        }
    }

    private void initOrResetVelocityTracker() {
        // The tracker is obtained only once per view lifetime between recycles; later downs clear
        // its samples so each gesture starts empty.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private void recycleVelocityTracker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting the field to null makes the delegate's addMovement check skip later events, and
        // it makes the next down obtain a fresh tracker.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * This method and the three dispatch methods below forward straight to the child helper, which
     * reaches a parent only after startNestedScroll has found one.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(velocityX), new Float(velocityY), new Byte(consumed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31890, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 31891, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * The helper fills consumed and offsetInWindow when a parent takes part. It returns true only
     * if the parent consumed part of dx or dy.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow}, this, changeQuickRedirect, false, 31889, new Class[]{Integer.TYPE, Integer.TYPE, int[].class, int[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow}, this, changeQuickRedirect, false, 31888, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Each call builds a fresh NestedTouchDelegate bound to this view; the delegate keeps no
     * gesture state of its own.
     */
    @Override
    public WebViewProvider getHybridCallbackClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31881, new Class[0], WebViewProvider.class);
        if (result.isSupported) {
            return (WebViewProvider) result.result;
        }
        return new NestedTouchDelegate(this);
    }

    public String getInputUrl() {
        return inputUrl;
    }

    /**
     * Reports the axes recorded for this view's parent role by onNestedScrollAccepted.
     */
    @Override
    public int getNestedScrollAxes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31898, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31887, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31884, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 31878, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first non-empty URL is kept: loading "a" and then "b" leaves inputUrl as "a".
        if (TextUtils.isEmpty(inputUrl)) {
            inputUrl = url;
        }
        super.loadUrl(url);
    }

    /**
     * A fling that the descendant did not consume is passed up through flingWithNestedDispatch and
     * reported as handled; the horizontal velocity is dropped.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Float(velocityX), new Float(velocityY), new Byte(consumed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31896, new Class[]{View.class, Float.TYPE, Float.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!consumed) {
            flingWithNestedDispatch((int) velocityY);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks this view's own parent first; the result tells the descendant whether an ancestor took
     * the fling.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 31897, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Consumes nothing itself. It passes the descendant's consumed array up unchanged, so the
     * ancestor's consumption lands straight in it.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(dx), new Integer(dy), consumed}, this, changeQuickRedirect, false, 31895, new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (PatchProxy.proxy(new Object[]{target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed)}, this, changeQuickRedirect, false, 31894, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Scrolls the page by what the descendant left over and reports to its own parent the part
        // actually used and the part still left. For example, if scrollBy(0, 50) moves scrollY by
        // only 20, then 20 is reported as consumed and 30 as unconsumed.
        final int oldScrollY = getScrollY();
        scrollBy(0, dyUnconsumed);
        final int myConsumed = getScrollY() - oldScrollY;
        final int myUnconsumed = dyUnconsumed - myConsumed;
        dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, null);
    }

    /**
     * Accepts any nested scroll that includes the vertical axis and refuses horizontal-only ones;
     * unlike its neighbours, it does not go through PatchProxy.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (PatchProxy.proxy(new Object[]{child, target, new Integer(axes)}, this, changeQuickRedirect, false, 31892, new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Records the accepted axes for the parent role, then starts this view's own vertical
        // nested scroll so that later dispatches can reach the outer ancestor.
        mParentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onStopNestedScroll(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 31893, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ends both roles together: the parent-side record first, then the child-side scroll
        // toward the ancestor.
        mParentHelper.onStopNestedScroll(child);
        stopNestedScroll();
    }

    public void setInputUrl(String input) {
        inputUrl = input;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31883, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(axes)}, this, changeQuickRedirect, false, 31885, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mChildHelper.stopNestedScroll();
    }

    /**
     * computeVerticalScrollRange is protected in View; this static wrapper lets the delegate read
     * it.
     */
    public static int verticalScrollRange(NestedHybridWebView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 31899, new Class[]{NestedHybridWebView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return view.computeVerticalScrollRange();
    }

    public static int horizontalScrollRange(NestedHybridWebView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 31900, new Class[]{NestedHybridWebView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return view.computeHorizontalScrollRange();
    }

    /**
     * Returns the same value as verticalScrollRange; the delegate uses it when a move overshoots
     * the range.
     */
    public static int verticalScrollRangeForOverscroll(NestedHybridWebView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 31901, new Class[]{NestedHybridWebView.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return view.computeVerticalScrollRange();
    }

    /**
     * This accessor and the ones below expose private gesture state to NestedTouchDelegate without
     * any checks.
     */
    public static int getActivePointerId(NestedHybridWebView view) {
        return view.mActivePointerId;
    }

    public static ViewParent findRootViewOf(NestedHybridWebView view, View child) {
        return view.findRootView(child);
    }

    public static void flingNested(NestedHybridWebView view, int velocityY) {
        view.flingWithNestedDispatch(velocityY);
    }

    public static int getLastY(NestedHybridWebView view) {
        return view.mLastY;
    }

    public static int getMaximumVelocity(NestedHybridWebView view) {
        return view.mMaximumVelocity;
    }

    public static int getMinimumVelocity(NestedHybridWebView view) {
        return view.mMinimumVelocity;
    }

    public static int getNestedOffsetY(NestedHybridWebView view) {
        return view.mNestedOffsetY;
    }

    /**
     * Returns the live array rather than a copy, so values the helper writes during a dispatch are
     * visible to the caller afterwards.
     */
    public static int[] getScrollConsumed(NestedHybridWebView view) {
        return view.mScrollConsumed;
    }

    public static int[] getScrollOffset(NestedHybridWebView view) {
        return view.mScrollOffset;
    }

    public static VelocityTracker getVelocityTracker(NestedHybridWebView view) {
        return view.mVelocityTracker;
    }

    public static int getTouchSlop(NestedHybridWebView view) {
        return view.touchSlop;
    }

    public static void initOrResetTracker(NestedHybridWebView view) {
        view.initOrResetVelocityTracker();
    }

    public static void recycleTracker(NestedHybridWebView view) {
        view.recycleVelocityTracker();
    }

    public static void setActivePointerId(NestedHybridWebView view, int activePointerId) {
        view.mActivePointerId = activePointerId;
    }

    public static void setLastY(NestedHybridWebView view, int lastY) {
        view.mLastY = lastY;
    }

    public static void setNestedOffsetY(NestedHybridWebView view, int nestedOffsetY) {
        view.mNestedOffsetY = nestedOffsetY;
    }
}
