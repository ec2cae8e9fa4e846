/*
 * Makes a hybrid web view take part in AndroidX nested scrolling, both as a child that hands
 * vertical drags and flings to its ancestors and as a parent that passes scrolls from nested
 * children upward. Touch handling lives in the inner NestedTouchClient, which the view returns as
 * its callback client; it reads and writes the view's pointer, offset and velocity state through
 * static accessors. On each drag the ancestors first get a chance to consume distance, then the
 * view splits the rest into consumed and unconsumed parts against its scroll range and reports
 * both; on release the tracked velocity becomes a nested fling. Methods that begin with
 * PatchProxy.proxy use its result when isSupported is true and run their own body otherwise.
 */
package com.homework.handwriting.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.VelocityTrackerCompat;
import androidx.viewpager.widget.ViewPager;

import com.homework.handwriting.HandwritingSearchActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebViewProvider;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

/**
 * Holds two helpers: mChildHelper talks to ancestors, and mParentHelper records the axes accepted
 * from nested children. Parent callbacks are passed on through the child helper, so a nested
 * child's scroll reaches this view's own ancestors.
 */
public class NestedHybridWebView extends CacheHybridWebView implements NestedScrollingChild, NestedScrollingParent {

    /**
     * Passed to each PatchProxy.proxy call in this class. Each call also passes a distinct int
     * that tells the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pointer id whose Y drives drag distance and fling velocity; INVALID_POINTER (-1) means no
     * pointer is tracked, between UP or CANCEL and the next DOWN.
     */
    private int mActivePointerId;
    // 嵌套滚动时视图在窗口中的偏移
    private final int[] mScrollOffset = new int[2];
    // 父视图预先消耗掉的滚动距离
    private final int[] mScrollConsumed = new int[2];

    /**
     * Y of the tracked pointer from the previous event, in view coordinates, after the window
     * offsets from nested dispatch have been taken off.
     */
    private int mLastY;
    // 嵌套滚动累计的Y轴偏移，用于区分点击与拖动
    private int mNestedOffsetY;

    // 触发fling的最小速度
    private int mMinimumVelocity;
    // fling的最大速度
    private int mMaximumVelocity;
    // 容许触摸的距离
    private int touchSlop;

    /**
     * First non-empty URL passed to loadUrl; later loads don't replace it.
     */
    private String inputUrl;

    /**
     * Chains to the AttributeSet constructor with null attributes.
     */
    public NestedHybridWebView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Uses the platform webViewStyle attribute as the default style.
     */
    public NestedHybridWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    private VelocityTracker mVelocityTracker; // 速度追踪器
    private final NestedScrollingParentHelper mParentHelper;
    private static final int INVALID_POINTER = -1;
    private NestedScrollingChildHelper mChildHelper;

    /**
     * Sets up both nested-scrolling helpers and caches the fling limits and touch slop from
     * ViewConfiguration, which are scaled to the screen density. The privateBrowsing constructor
     * repeats the same setup.
     */
    public NestedHybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mParentHelper = new NestedScrollingParentHelper(this);
        this.mActivePointerId = INVALID_POINTER;
        // mChildHelper must exist before setNestedScrollingEnabled below, because that method
        // forwards to it.
        this.mChildHelper = new NestedScrollingChildHelper(this);
        this.setNestedScrollingEnabled(true);
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        // 触发fling的最小速度
        this.mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        // fling的最大速度
        this.mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // 容许触摸的距离
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Returns null when the child is detached. The recursive walk goes up until it reaches a
     * ViewPager or a parent that is not a View.
     */
    private ViewParent findRootView(View child) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 5032, new Class[]{View.class}, ViewParent.class);
        if (result.isSupported) {
            return (ViewParent) result.result;
        } else {
            ViewParent parent = child.getParent();
            if (parent == null) {
                return null;
            }
            // 递归结果未被使用，返回的始终是直接父视图
            if (!(parent instanceof ViewPager) && parent instanceof View) {
                this.findRootView((View) parent);
            }
            return parent;
        }
    }

    /**
     * Offers the fling to ancestors; if none takes it in the pre-fling pass, it is reported as a
     * nested fling with canFling as the consumed flag. Example: scrollY 0 and velocityY -800
     * (flinging toward the top) makes the first clause false, so canFling is false and ancestors
     * are told this view did not use it.
     */
    private void flingWithNestedDispatch(int velocityY) {
        if (!PatchProxy.proxy(new Object[]{velocityY}, this, changeQuickRedirect, false, 5035, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            int scrollY = this.getScrollY();
            // A fling is flagged as consumable by this view unless it points past an edge: at
            // scrollY 0 only positive velocity counts, and where the page can't scroll further down
            // only negative velocity counts.
            boolean canFling = (scrollY > 0 || velocityY > 0) && (this.canScrollVertically(1) || velocityY < 0);
            if (!this.dispatchNestedPreFling(0.0F, (float) velocityY)) {
                this.dispatchNestedFling(0.0F, (float) velocityY, canFling);
            }

        }
    }

    /**
     * A tracker is obtained on the first DOWN and cleared on later ones. recycleVelocityTracker
     * sets the field to null at UP or CANCEL, so the next DOWN obtains a new one.
     */
    private void initOrResetVelocityTracker() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5030, new Class[0], Void.TYPE).isSupported) {
            if (this.mVelocityTracker == null) {
                this.mVelocityTracker = VelocityTracker.obtain();
            } else {
                this.mVelocityTracker.clear();
            }

        }
    }

    /**
     * The null check makes a second recycle harmless, since UP and CANCEL both call this.
     */
    private void recycleVelocityTracker() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5033, new Class[0], Void.TYPE).isSupported) {
            if (this.mVelocityTracker != null) {
                this.mVelocityTracker.recycle();
                this.mVelocityTracker = null;
            }

        }
    }

    /**
     * The nested-scrolling child methods from here to dispatchNestedPreFling only forward to
     * mChildHelper, which does the ancestor lookup and the bookkeeping.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, changeQuickRedirect, false, 5036, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.mChildHelper.setNestedScrollingEnabled(enabled);
        }
    }

    public boolean isNestedScrollingEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5037, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : this.mChildHelper.isNestedScrollingEnabled();
    }

    public boolean startNestedScroll(int axes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(axes)}, this, changeQuickRedirect, false, 5038, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : this.mChildHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5039, new Class[0], Void.TYPE).isSupported) {
            this.mChildHelper.stopNestedScroll();
        }
    }

    public boolean hasNestedScrollingParent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5040, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : this.mChildHelper.hasNestedScrollingParent();
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow}, this, changeQuickRedirect, false, 5041, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : this.mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow}, this, changeQuickRedirect, false, 5042, new Class[]{Integer.TYPE, Integer.TYPE, int[].class, int[].class}, Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : this.mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(velocityX), new Float(velocityY), new Byte((byte) (consumed ? 1 : 0))}, this, changeQuickRedirect, false, 5043, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : this.mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 5044, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : this.mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Bit 2 is the vertical scroll axis, so nested children are accepted for vertical scrolls
     * only. No PatchProxy call is made here.
     */
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & 2) != 0;
    }

    /**
     * Records the axes and starts this view's own vertical nested scroll, so scrolls from the
     * nested child can be relayed upward through the child helper.
     */
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (!PatchProxy.proxy(new Object[]{child, target, new Integer(axes)}, this, changeQuickRedirect, false, 5045, new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.mParentHelper.onNestedScrollAccepted(child, target, axes);
            this.startNestedScroll(2);
        }
    }

    /**
     * Ends both sides in the same call, so the nested scroll this view started toward its
     * ancestors does not outlive the child's.
     */
    public void onStopNestedScroll(View target) {
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5046, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.mParentHelper.onStopNestedScroll(target);
            this.stopNestedScroll();
        }
    }

    /**
     * The child's leftover distance is first applied to this view, and only what this view could
     * not take goes up. Example: dyUnconsumed 40 with scrollBy moving scrollY from 980 to 1000
     * gives myConsumed 20 and myUnconsumed 20 reported to ancestors.
     */
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (!PatchProxy.proxy(new Object[]{target, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed)}, this, changeQuickRedirect, false, 5047, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            int oldYScrollOffset = this.getScrollY();
            this.scrollBy(0, dyUnconsumed);
            int myConsumed = this.getScrollY() - oldYScrollOffset;
            int myUnconsumed = dyUnconsumed - myConsumed;
            this.dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, (int[]) null);
        }
    }

    /**
     * The child's pre-scroll goes straight to this view's ancestors. This view consumes nothing
     * here, so consumed holds only what the ancestors took.
     */
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (!PatchProxy.proxy(new Object[]{target, new Integer(dx), new Integer(dy), consumed}, this, changeQuickRedirect, false, 5048, new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            this.dispatchNestedPreScroll(dx, dy, consumed, (int[]) null);
        }
    }

    /**
     * A fling the child did not consume is handed to flingWithNestedDispatch and counted as
     * handled; a consumed fling returns false.
     */
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Float(velocityX), new Float(velocityY), new Byte((byte) (consumed ? 1 : 0))}, this, changeQuickRedirect, false, 5049, new Class[]{View.class, Float.TYPE, Float.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!consumed) {
            this.flingWithNestedDispatch((int) velocityY);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pre-flings are only relayed; this view never claims one here.
     */
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 5050, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : this.dispatchNestedPreFling(velocityX, velocityY);
    }

    public int getNestedScrollAxes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5051, new Class[0], Integer.TYPE);
        return result.isSupported ? (Integer) result.result : this.mParentHelper.getNestedScrollAxes();
    }

    /**
     * Same setup as the three-argument constructor, used when the superclass is built with the
     * privateBrowsing flag.
     */
    public NestedHybridWebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
        this.mParentHelper = new NestedScrollingParentHelper(this);
        this.mActivePointerId = -1;
        this.mChildHelper = new NestedScrollingChildHelper(this);
        this.setNestedScrollingEnabled(true);
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        this.mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        this.mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Each call builds a new NestedTouchClient bound to this view, and all touch and overscroll
     * handling below runs through it.
     */
    public WebViewProvider getHybridCallbackClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5034, new Class[0], WebViewProvider.class);
        return (WebViewProvider) (result.isSupported ? result.result : new NestedTouchClient(this));
    }

    /**
     * The first URL is stored only while inputUrl is empty, so a null or empty first load lets the
     * next one take its place. Every URL is still passed to super.loadUrl.
     */
    public void loadUrl(String inputUrl) {
        if (!PatchProxy.proxy(new Object[]{inputUrl}, this, changeQuickRedirect, false, 5031, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(this.inputUrl)) {
                this.inputUrl = inputUrl;
            }

            super.loadUrl(inputUrl);
        }
    }

    public String getInputUrl() {
        return inputUrl;
    }

    // 供NestedTouchClient访问内部状态的辅助方法
    public static int getActivePointerId(NestedHybridWebView view) {
        return view.mActivePointerId;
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
     * Returns the view's own array, not a copy, so when dispatchNestedPreScroll writes into it the
     * write is visible in the view's field.
     */
    public static int[] getScrollConsumed(NestedHybridWebView view) {
        return view.mScrollConsumed;
    }

    /**
     * Also the live array; the dispatch calls write the view's window movement into index 1.
     */
    public static int[] getScrollOffset(NestedHybridWebView view) {
        return view.mScrollOffset;
    }

    public static VelocityTracker getVelocityTracker(NestedHybridWebView view) {
        return view.mVelocityTracker;
    }

    public static int getTouchSlop(NestedHybridWebView view) {
        return view.touchSlop;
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

    public static ViewParent findRootViewFor(NestedHybridWebView view, View child) {
        return view.findRootView(child);
    }

    public static void flingFromNested(NestedHybridWebView view, int velocityY) {
        view.flingWithNestedDispatch(velocityY);
    }

    public static void resetVelocityTrackerFor(NestedHybridWebView view) {
        view.initOrResetVelocityTracker();
    }

    public static void recycleVelocityTrackerFor(NestedHybridWebView view) {
        view.recycleVelocityTracker();
    }

    /**
     * CallbackClient is an inner class of WebView, so the constructor uses qualified super syntax
     * with owner as the enclosing instance.
     */
    public static final class NestedTouchClient extends WebView.CallbackClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final NestedHybridWebView owner;

        NestedTouchClient(NestedHybridWebView owner) {
            owner.super();
            this.owner = owner;
        }

        /**
         * Processes each gesture in three phases. DOWN resets state and starts a vertical nested
         * scroll. MOVE offers distance to ancestors, splits the rest at the scroll range and
         * reports it. UP or CANCEL computes the fling and releases everything. vtev is a copy of
         * the event shifted by the accumulated window offset, so the velocity tracker sees
         * screen-stable positions while the view itself moves.
         */
        @Override
        public final boolean onTouchEvent(MotionEvent ev, WebView.WebViewDelegate delegate) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev, delegate}, this, changeQuickRedirect, false, 5057, new Class[]{MotionEvent.class, View.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            } else {
                boolean result = false;
                MotionEvent vtev = MotionEvent.obtain(ev);
                int actionMasked = MotionEventCompat.getActionMasked(ev);
                // Action 0 is ACTION_DOWN; the accumulated offset is cleared before the switch so
                // the new gesture's copy starts unshifted.
                if (actionMasked == 0) {
                    NestedHybridWebView.setNestedOffsetY(this.owner, 0);
                }

                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        result = super.onTouchEvent(ev, delegate);
                        NestedHybridWebView.setLastY(this.owner, (int) ev.getY());
                        // The first pointer is tracked until another finger goes down or it lifts.
                        // A MOVE whose event no longer contains it is ignored.
                        NestedHybridWebView.setActivePointerId(this.owner, ev.getPointerId(0));
                        NestedHybridWebView.resetVelocityTrackerFor(this.owner);
                        this.owner.startNestedScroll(2);

                        // findRootViewFor returns the direct parent. In HandwritingSearchActivity
                        // the parent is kept from intercepting from the first DOWN; onOverScrolled
                        // releases this when a horizontal scroll hits an edge.
                        ViewParent parent = NestedHybridWebView.findRootViewFor(this.owner, this.owner);
                        if (parent != null&&isInSearchActivity()) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int activeIndex = ev.findPointerIndex(NestedHybridWebView.getActivePointerId(this.owner));
                        if (activeIndex == -1) {
                            break;
                        }

                        int activeY = (int) ev.getY(activeIndex);
                        vtev.offsetLocation(0.0F, (float) NestedHybridWebView.getNestedOffsetY(this.owner));
                        // Positive when the finger moves up, which matches scrolling the content
                        // down. Example: lastY 500 and activeY 480 give deltaY 20.
                        int deltaY = NestedHybridWebView.getLastY(this.owner) - activeY;

                        // 分配滑动事件
                        if (this.owner.dispatchNestedPreScroll(0, deltaY, NestedHybridWebView.getScrollConsumed(this.owner), NestedHybridWebView.getScrollOffset(this.owner))) {
                            // Only what ancestors left is applied here; if they took 12 of 20,
                            // deltaY becomes 8.
                            deltaY -= NestedHybridWebView.getScrollConsumed(this.owner)[1];
                            ev.offsetLocation(0.0F, (float) (-NestedHybridWebView.getScrollOffset(owner)[1]));
                            // The velocity copy is shifted by the window offset, as in the
                            // post-scroll step, so the tracked speed is not skewed by the view's
                            // own movement.
                            vtev.offsetLocation(0.0F, (float) NestedHybridWebView.getScrollOffset(owner)[1]);
                            NestedHybridWebView.setNestedOffsetY(this.owner, NestedHybridWebView.getNestedOffsetY(this.owner) + NestedHybridWebView.getScrollOffset(this.owner)[1]);
                        }
                        // The view's own move in the window is taken off the stored Y, so the next
                        // delta measures only finger travel.
                        NestedHybridWebView.setLastY(this.owner, activeY - NestedHybridWebView.getScrollOffset(this.owner)[1]);

                        int oldY = this.owner.getScrollY();

                        // 核心部分之计算剩余滑动距离
                        int newScrollY = oldY + deltaY;
                        int deltaConsumed = deltaY;
                        int deltaUnconsumed = 0;
                        // Splits the remaining distance at the edges. Example: scrollY 100 and
                        // deltaY -150 give newScrollY -50, so 100 is consumed and -50 is left
                        // over. With a range of 2000, scrollY 1950 and deltaY 80, 50 is consumed
                        // and 30 is left over.
                        if (newScrollY < 0) {
                            deltaConsumed = this.owner.getScrollY() - 0;
                            deltaUnconsumed = newScrollY;
                        } else if (newScrollY > this.owner.computeVerticalScrollRange()) {
                            // When the new position passes the vertical range, the distance up to
                            // the range is consumed and the overshoot past it is reported
                            // unconsumed; a change to either line changes what the parent is told
                            // was left over.
                            deltaUnconsumed = newScrollY - this.owner.computeVerticalScrollRange();
                            deltaConsumed = this.owner.computeVerticalScrollRange() - oldY;
                        }

                        // True when the pre-scroll step left the view's window offset at 0, that
                        // is, ancestors did not move this view before it scrolled.
                        boolean javascriptCanScroll = NestedHybridWebView.getScrollOffset(this.owner)[1] == 0;
                        // 再次分配滑动，剩余距离分配个自己和父类
                        if (this.owner.dispatchNestedScroll(0, deltaConsumed, 0, deltaUnconsumed, NestedHybridWebView.getScrollOffset(this.owner))) {
                            vtev.offsetLocation(0.0F, (float) NestedHybridWebView.getScrollOffset(this.owner)[1]);
                            NestedHybridWebView.setNestedOffsetY(this.owner, NestedHybridWebView.getNestedOffsetY(this.owner) + NestedHybridWebView.getScrollOffset(this.owner)[1]);
                            NestedHybridWebView.setLastY(owner, NestedHybridWebView.getLastY(owner) - NestedHybridWebView.getScrollOffset(owner)[1]);
                        }

                        // Checked again after the post-scroll dispatch. If either step moved the
                        // view, the branch below asks the direct parent not to intercept; super
                        // handles the event in both branches.
                        boolean parentCanScroll = NestedHybridWebView.getScrollOffset(this.owner)[1] == 0;
                        if (!javascriptCanScroll | !parentCanScroll) {
                            ViewParent parentView = this.owner.getParent();
                            if (parentView != null) {
                                parentView.requestDisallowInterceptTouchEvent(true);
                            }
                            result = super.onTouchEvent(ev, delegate);
                        } else {
                            result = super.onTouchEvent(ev, delegate);
                        }
                        break;
                    // nestedOffsetY is how far the view itself moved during the gesture. Example:
                    // touch slop 8 and an accumulated 30 px make the release a CANCEL, so the page
                    // does not treat the drag as a click. ev is changed in place, but velocity
                    // uses the separate copy.
                    case MotionEvent.ACTION_UP:
                        // 实现点击事件和拖动事件
                        if (Math.abs(NestedHybridWebView.getNestedOffsetY(owner)) < NestedHybridWebView.getTouchSlop(owner)) {
                            // 触发点击事件
                            result = super.onTouchEvent(ev, delegate);
                        } else {
                            // 不触发点击事件
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            result = super.onTouchEvent(ev, delegate);
                        }
                        // 记录滑动速度，实现fling事件
                        VelocityTracker velocityTracker = NestedHybridWebView.getVelocityTracker(owner);

                        if (velocityTracker != null) {
                            velocityTracker.computeCurrentVelocity(1000, (float) NestedHybridWebView.getMaximumVelocity(owner));
                            // Velocity is in pixels per second, capped at the maximum. It is
                            // negated because a finger moving up (negative Y velocity) scrolls
                            // content down: -1200 becomes a fling of +1200.
                            int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(velocityTracker, NestedHybridWebView.getActivePointerId(owner));
                            if (Math.abs(initialVelocity) > NestedHybridWebView.getMinimumVelocity(owner)) {
                                NestedHybridWebView.flingFromNested(owner, -initialVelocity);
                            }
                        }
                        // Tracking is cleared after the fling is computed, since the velocity
                        // lookup needs the pointer id.
                        NestedHybridWebView.setActivePointerId(owner, -1);
                        owner.stopNestedScroll();
                        // The tracker is now null, so this UP is not added to it below.
                        NestedHybridWebView.recycleVelocityTrackerFor(owner);
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        result = super.onTouchEvent(ev, delegate);
                        // The new finger becomes the tracked one.
                        int downIndex = ev.getActionIndex();
                        NestedHybridWebView.setLastY(this.owner, (int) ev.getY(downIndex));
                        NestedHybridWebView.setActivePointerId(this.owner, ev.getPointerId(downIndex));
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        result = super.onTouchEvent(ev, delegate);
                        // When the tracked finger lifts, another finger still down is tracked
                        // instead.
                        int upIndex = ev.getActionIndex();
                        if (ev.getPointerId(upIndex) == NestedHybridWebView.getActivePointerId(this.owner)) {
                            // Picks the other of the first two indices. Example: with fingers at
                            // indices 0 and 1, lifting index 0 moves tracking to index 1, and
                            // lastY is reset to that finger's Y so the next MOVE has no jump.
                            int newIndex = upIndex == 0 ? 1 : 0;
                            NestedHybridWebView.setLastY(this.owner, (int) ev.getY(newIndex));
                            NestedHybridWebView.setActivePointerId(this.owner, ev.getPointerId(newIndex));
                        }
                        break;
                    // Clears tracking and the nested scroll just as UP does, but computes no
                    // fling.
                    case MotionEvent.ACTION_CANCEL:
                        NestedHybridWebView.setActivePointerId(this.owner, -1);
                        this.owner.stopNestedScroll();
                        NestedHybridWebView.recycleVelocityTrackerFor(this.owner);
                        // CANCEL is passed to super so the web view clears its touch state.
                        result = super.onTouchEvent(ev, delegate);
                        break;
                    default:
                        break;
                }

                // Movements are recorded only between DOWN and UP or CANCEL, while a tracker
                // exists.
                if (NestedHybridWebView.getVelocityTracker(this.owner) != null) {
                    NestedHybridWebView.getVelocityTracker(this.owner).addMovement(vtev);
                }

                // vtev came from MotionEvent.obtain in this call, so it is recycled on every path
                // that reaches here.
                vtev.recycle();
                return result;
            }
        }

        /**
         * Overscroll first goes to the superclass. Then a horizontal clamp undoes the DOWN-time
         * request, so in the search activity the parent may intercept again and take the
         * horizontal swipe.
         */
        @Override
        public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, WebView.WebViewDelegate delegate) {
            if (!PatchProxy.proxy(new Object[]{scrollX, scrollY, new Byte((byte) (clampedX ? 1 : 0)), new Byte((byte) (clampedY ? 1 : 0)), delegate}, this, changeQuickRedirect, false, 5055, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY, delegate);
                // 横向滚动到边界时允许父视图拦截触摸事件
                if (clampedX) {
                    ViewParent parent = NestedHybridWebView.findRootViewFor(this.owner, this.owner);
                    if (parent != null&&isInSearchActivity()) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }

            }
        }

        /**
         * instanceof is checked against the view's own context, so a context that only wraps a
         * HandwritingSearchActivity returns false.
         */
        public final boolean isInSearchActivity(){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5056, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            Context context = owner.getContext();
            if (context != null) {
                return context instanceof HandwritingSearchActivity;
            }
            return false;
        }
    }
}
