/*
 * Makes a view inside a CoordinatorLayout act as a vertically draggable bottom sheet with
 * expanded, anchored, collapsed and hidden resting positions, whose inner scrolling content may
 * sit on the current page of a ViewPager. Each layout computes the resting tops (mMinOffset for
 * expanded, mAnchorOffset, mMaxOffset for collapsed, mParentHeight for hidden) and places the
 * child for mState. Touches pass through onInterceptTouchEvent and onTouchEvent into a
 * ViewDragHelper, whose callback clamps movement and picks a target on release via
 * calculateTopAndTargetState. Nested scrolls from the found scrolling child move the sheet in
 * onNestedPreScroll and settle it in onStopNestedScroll. Settling runs as a SettleRunnable
 * reposted each frame until ViewDragHelper stops, then setStateInternal records the state and
 * notifies the BottomSheetCallback; most methods first let PatchProxy supply a replacement result.
 */
package com.dradenor.calrevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;

import app.viewpager.ViewPagerHelper;
import utils.DensityUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class ViewPagerBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * When true, shouldExpand and shouldCollapse both return true, so vertical flings go straight
     * to expanded or collapsed and skip the anchor.
     */
    private boolean mSkipAnchored;
    /**
     * Scales the release velocity before it is added to the current top in shouldHide, projecting
     * where the sheet would travel.
     */
    private static final float HIDE_FRICTION = 0.1f;
    /**
     * Set on a down that lands outside both the sheet and the scrolling child, or when the sheet
     * is hidden or dragging is off; blocks interception and makes onTouchEvent return false.
     */
    private boolean mIgnoreEvents;
    /**
     * Obtained lazily on the first event of a gesture and recycled by reset on each ACTION_DOWN,
     * so velocities cover one gesture only.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Upper cap handed to computeCurrentVelocity, taken from the scaled maximum fling velocity of
     * ViewConfiguration.
     */
    private float mMaximumVelocity;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; later moves are measured against it
     * to decide whether the touch slop is exceeded.
     */
    private int mInitialY;
    private static final float HIDE_THRESHOLD = 0.5f;
    /**
     * When true, onLayoutChild and setAnchorOffset make mMinOffset equal to the anchor offset, so
     * the expanded top coincides with the anchored one.
     */
    private boolean mDisableExpanded;
    /**
     * Passed to setPeekHeight to have the peek height derived from the parent size at layout
     * instead of a fixed pixel value.
     */
    public static final int PEEK_HEIGHT_AUTO = -1;

    /**
     * STATE_DRAGGING and STATE_SETTLING are transient; onRestoreInstanceState turns either back
     * into STATE_COLLAPSED.
     */
    public static final int STATE_SETTLING = 2;
    /**
     * Id of the pointer that went down on the scrolling child; set back to INVALID_POINTER_ID by
     * reset and on up or cancel.
     */
    int mActivePointerId;
    /**
     * Multiplies fling velocity to project the top: a fling of 2000 px/s adds 2000 * 0.02 = 40 px
     * before comparing against the anchor bands.
     */
    private static final float COLLAPSE_FRICTION = 0.02f;
    private static final float EXPAND_FRICTION = 0.02f;
    /**
     * Optional; while null, state changes and slide positions are simply not reported.
     */
    private BottomSheetCallback mCallback;
    /**
     * Lower bound for the auto peek height; loaded from a dimension resource on the first auto
     * layout that finds it still zero.
     */
    private int mPeekHeightMin;
    /**
     * Nested pre-scroll deltas of 3 px or less are ignored until one larger delta latches
     * mCanScrollY for the rest of the gesture.
     */
    private static final int Y_THRESHHOLD = 3;
    public static final int STATE_EXPANDED = 3;
    /**
     * When false, the touch and nested scroll handlers return early; setState still moves the
     * sheet programmatically.
     */
    private boolean mAllowUserDragging = true;
    public static final int STATE_DRAGGING = 1;
    /**
     * When true, onLayoutChild derives the peek height from parent width and height, and
     * getPeekHeight reports PEEK_HEIGHT_AUTO.
     */
    private boolean mPeekHeightAuto;
    /**
     * Top, in pixels, of the anchored position; changed only through setAnchorOffset and zero
     * until then.
     */
    private int mAnchorOffset;
    /**
     * Parent height from the last layout; used as the hidden top and as the lower clamp bound for
     * a hideable sheet.
     */
    int mParentHeight;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    private int mPeekHeight;
    /**
     * Starts collapsed; normally changed through setStateInternal, but layout, restore and
     * setState before the first layout write it directly without a callback.
     */
    int mState = STATE_COLLAPSED;
    /**
     * Created once during the first onLayoutChild, so it is null before the sheet has been laid
     * out.
     */
    ViewDragHelper mViewDragHelper;
    private boolean mSkipCollapsed;
    public static final int STATE_ANCHORED = 6;
    /**
     * Enables the hidden position: clamping extends to mParentHeight and release may choose
     * STATE_HIDDEN.
     */
    boolean mHideable;
    /**
     * Latched true once a nested pre-scroll delta exceeds Y_THRESHHOLD; cleared by
     * onStopNestedScroll after it settles the sheet.
     */
    private boolean mCanScrollY;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared when a nested scroll starts and set when onNestedPreScroll moves past the threshold;
     * onStopNestedScroll settles only if it is set.
     */
    private boolean mNestedScrolled;

    public ViewPagerBottomSheetBehavior() {}

    /**
     * Weak reference to the descendant returned by findScrollingChild; replaced on every layout
     * and by invalidateScrollingChild, and nested events from other targets are ignored.
     */
    WeakReference<View> mNestedScrollingChildRef;
    /**
     * A 65 dp band around the anchor used by shouldExpand, shouldCollapse and shouldArchor to
     * decide whether a fling passes the anchor.
     */
    private int mSlideOffset;
    /**
     * Weak reference to the sheet, set by onLayoutChild; while null, setState only records the
     * requested state.
     */
    WeakReference<V> mViewRef;
    /**
     * 175 dp per second; releases slower than this, or more horizontal than vertical, count as no
     * fling and settle at the nearest position.
     */
    private float mMinimumVelocity;
    /**
     * Set when a down lands on the scrolling child so tryCaptureView refuses capture and the inner
     * content keeps the gesture; cleared on up or cancel.
     */
    boolean mTouchingScrollingChild;
    /**
     * Collapsed top, parent height minus peek height; after layout it is never above mMinOffset.
     */
    int mMaxOffset;
    /**
     * Links ViewDragHelper to the sheet: which view may be captured, how far it may move,
     * reporting each position and settling on release.
     */
    private final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {

        public static ChangeQuickRedirect changeQuickRedirect;

        // Returning the current left keeps horizontal drags from moving the sheet sideways.
        public final int clampViewPositionHorizontal(View child, int left, int dx) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { child, left, dx }, this, changeQuickRedirect, false, 16641,
                    new Class[] { View.class, Integer.TYPE, Integer.TYPE }, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            return child.getLeft();
        }

        public final int clampViewPositionVertical(View child, int top, int dy) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { child, top, dy }, this, changeQuickRedirect, false, 16640,
                    new Class[] { View.class, Integer.TYPE, Integer.TYPE }, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            // Keeps the top between expanded and collapsed, or down to the parent height when
            // hideable: with min 200, max 1620 and parent 1920, a top of 100 becomes 200, and 1700
            // becomes 1620 unless hideable.
            return MathUtils.clamp(top, mMinOffset, mHideable ? mParentHeight : mMaxOffset);
        }

        // Gives ViewDragHelper the full travel distance, including the hidden range when hideable,
        // which it uses to size settle durations.
        public final int getViewVerticalDragRange(View child) {

            if (mHideable) {
                return mParentHeight - mMinOffset;
            } else {
                return mMaxOffset - mMinOffset;
            }
        }

        public final void onViewDragStateChanged(int state) {
            if (PatchProxy.proxy(new Object[] { state }, this, changeQuickRedirect, false, 16638, new Class[] { int.class }, Void.TYPE).isSupported) {
                return;
            }

            // ViewDragHelper.STATE_DRAGGING has the same value 1 as this class's STATE_DRAGGING;
            // idle and settling are reported by the release and SettleRunnable paths instead.
            if (state == STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (PatchProxy.proxy(new Object[] { changedView, left, top, dx, dy }, this, changeQuickRedirect, false, 16637,
                    new Class[] { View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
                return;
            }

            // Every drag frame is forwarded as a slide fraction, so callbacks follow the finger.
            dispatchOnSlide(top);
        }

        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (PatchProxy.proxy(new Object[] { releasedChild, xvel, yvel }, this, changeQuickRedirect, false, 16639,
                    new Class[] { View.class, Float.TYPE, Float.TYPE }, Void.TYPE).isSupported) {
                return;
            }

            // calculateTopAndTargetState fills index 0 with the target top and index 1 with the
            // state to report when it is reached.
            int[] param = new int[2];
            calculateTopAndTargetState(releasedChild, xvel, yvel, param);
            int top = param[0];
            int targetState = param[1];

            // settleCapturedViewAt returns true while motion remains, so SettleRunnable drives the
            // frames and reports targetState at the end; false means the sheet is already there.
            if (mViewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        public final boolean tryCaptureView(View child, int pointerId) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { child, pointerId }, this, changeQuickRedirect, false, 16636,
                    new Class[] { View.class, Integer.TYPE }, Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            // A capture already in progress is not restarted by another pointer.
            if (mState == STATE_DRAGGING) {
                return false;
            }
            // A gesture that began on the scrolling child belongs to that child, not to the drag
            // helper.
            if (mTouchingScrollingChild) {
                return false;
            }
            // When expanded and the inner content is not at its top (canScrollVertically(-1) is
            // true), that pointer scrolls the content rather than dragging the sheet.
            if (mState == STATE_EXPANDED && mActivePointerId == pointerId) {
                View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    return false;
                }
            }
            // Only the sheet itself can be captured, and only after a layout has set mViewRef.
            return mViewRef != null && mViewRef.get() == child;
        }
    };
    /**
     * Expanded top: the parent height minus the sheet height, at least 0, or the anchor offset
     * when mDisableExpanded is set.
     */
    int mMinOffset;

    @VisibleForTesting
    public View findScrollingChild(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 16630,
                new Class[] { View.class }, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        if (view == null)
            return null;
        if (ViewCompat.isNestedScrollingEnabled(view))
            return view;
        // Checked before the ViewGroup branch because ViewPager is a ViewGroup; only the page from
        // ViewPagerHelper.getCurrentView is searched, so content on other pages is never chosen.
        if (view instanceof ViewPager) {
            View childAt = ViewPagerHelper.getCurrentView((ViewPager) view);
            if (childAt == null)
                return null;
            View scrolling = findScrollingChild(childAt);
            if (scrolling != null)
                return scrolling;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in index order and the first match wins.
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrolling = findScrollingChild(group.getChildAt(i));
                if (scrolling != null)
                    return scrolling;
            }
        }
        return null;
    }

    /**
     * Static entry point that exposes the private target calculation for a given behavior.
     */
    public static void calculateTopAndTargetStateFor(ViewPagerBottomSheetBehavior bottomSheetBehavior, View releasedChild, float xvel, float yvel, int[] param) {
        bottomSheetBehavior.calculateTopAndTargetState(releasedChild, xvel, yvel, param);
    }

    public boolean getAllowUserDragging() {
        return this.mAllowUserDragging;
    }

    public final int getAnchorOffset() {
        return this.mAnchorOffset;
    }

    private float getYVelocity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 16631, new Class[] {},
                Float.TYPE);
        if (proxy.isSupported) {
            return (float) proxy.result;
        }

        // Units of 1000 give pixels per second, capped at mMaximumVelocity; without a tracker the
        // velocity is 0.
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            return mVelocityTracker.getYVelocity(mActivePointerId);
        }
        return 0.0F;
    }

    public final int getPeekHeight() {

        // Reports PEEK_HEIGHT_AUTO rather than the stored pixel value while auto mode is on.
        return mPeekHeightAuto ? -1 : mPeekHeight;
    }

    @VisibleForTesting
    public int getPeekHeightMin() {

        return mPeekHeightMin;
    }

    public boolean getSkipAnchored() {
        return mSkipAnchored;
    }

    public boolean getSkipCollapsed() {
        return mSkipCollapsed;
    }

    public final int getState() {
        return mState;
    }

    public void invalidateScrollingChild() {
        // Re-searches the sheet for its scrolling child; unlike onLayoutChild it keeps the
        // previous reference when nothing is found.
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 16619, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        if (mViewRef == null) {
            return;
        }
        View view = findScrollingChild(mViewRef.get());
        if (view != null) {
            mNestedScrollingChildRef = new WeakReference<>(view);
        }
    }

    public boolean isDisableExpanded() {
        return mDisableExpanded;
    }

    public boolean isHideable() {
        return mHideable;
    }

    /**
     * Decides whether the CoordinatorLayout takes the gesture away from the sheet's children.
     */
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { parent, child, event }, this, changeQuickRedirect, false, 16614,
                new Class[] { CoordinatorLayout.class, View.class, MotionEvent.class }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // A hidden sheet or disabled dragging marks the whole gesture as ignored.
        if (!child.isShown() || !mAllowUserDragging) {
            this.mIgnoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // Each gesture starts with a cleared pointer id and a fresh velocity tracker.
            reset();
        }

        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                int initialX = (int) event.getX();
                mInitialY = (int) event.getY();
                View view = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                // A down inside the scrolling child claims its pointer, which tryCaptureView and
                // mTouchingScrollingChild use to leave the gesture to the content.
                if (view != null && parent.isPointInChildBounds(view, initialX, mInitialY)) {
                    mActivePointerId = event.getPointerId(event.getActionIndex());
                    mTouchingScrollingChild = true;
                }
                // The gesture is ignored only when no pointer was claimed and the down lies
                // outside the sheet.
                mIgnoreEvents = (mActivePointerId == MotionEvent.INVALID_POINTER_ID) && !parent.isPointInChildBounds(child, initialX, mInitialY);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mTouchingScrollingChild = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                // Ending an ignored gesture clears the flag for the next one and does not
                // intercept.
                if (mIgnoreEvents) {
                    mIgnoreEvents = false;
                    return false;
                }
                break;
            }
            default: break;
        }

        // Otherwise ViewDragHelper decides, which may capture the sheet through tryCaptureView.
        if (!mIgnoreEvents && this.mViewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        View scrollChild = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        // Also intercepts moves outside the scrolling child once they pass the slop: a down at y
        // 800 and a move to 830 with a slop of 24 gives 30 > 24.
        return action == MotionEvent.ACTION_MOVE && scrollChild != null &&
                !this.mIgnoreEvents && this.mState != STATE_DRAGGING &&
                !parent.isPointInChildBounds(scrollChild, (int) event.getX(), (int) event.getY()) &&
                Math.abs(mInitialY - event.getY()) > mViewDragHelper.getTouchSlop();
    }

    /**
     * Lets the parent lay out the child, then shifts it by the offset matching mState; always
     * returns true so the parent does not lay it out again.
     */
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { parent, child, layoutDirection }, this, changeQuickRedirect,
                false, 16613, new Class[] { CoordinatorLayout.class, View.class, Integer.TYPE }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Propagates fitsSystemWindows from parent to sheet so insets apply to it as well.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            ViewCompat.setFitsSystemWindows(child, true);
        }

        this.mViewRef = new WeakReference<>(child);
        try {
            // Refreshed on each layout; when no scrolling child exists the reference holds null.
            mNestedScrollingChildRef = new WeakReference<View>(findScrollingChild(child));
        } catch (Exception e) {}
        // Captured before the parent layout so a dragging or settling sheet can be put back where
        // it was.
        int top = child.getTop();

        try {
            parent.onLayoutChild(child, layoutDirection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mParentHeight = parent.getHeight();
        int peekHeight;
        if (mPeekHeightAuto) {
            if (mPeekHeightMin == 0) {
                mPeekHeightMin = parent.getResources().getDimensionPixelSize(2131165432);
            }
            // Auto peek leaves a 16:9 area of the parent width uncovered: parent 1920 and width
            // 1080 give 1080 * 9 / 16 = 607 and 1920 - 607 = 1313, raised to mPeekHeightMin if
            // that is larger.
            peekHeight = Math.max(mPeekHeightMin, mParentHeight - parent.getWidth() * 9 / 16);
        } else {
            peekHeight = this.mPeekHeight;
        }
        // A sheet taller than the parent gets an expanded top of 0.
        this.mMinOffset = Math.max(0, mParentHeight - child.getHeight());
        if (mDisableExpanded) {
            mMinOffset = mAnchorOffset;
        }
        // Collapsed top, never above the expanded top: a parent of 1920 with peek 300 gives 1620.
        mMaxOffset = Math.max(mParentHeight - peekHeight, mMinOffset);
        // Offsets are added to the position the parent layout just gave the child.
        if (mState == STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, this.mMinOffset);
        } else if (mHideable && mState == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, mParentHeight);
        } else if (mState == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, this.mMaxOffset);
        } else if (mState == STATE_DRAGGING || mState == STATE_SETTLING) {
            // Moves the child back by the difference from its pre-layout top, so a relayout does
            // not interrupt a drag or settle.
            ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        } else if (mState == STATE_ANCHORED) {
            // An anchor at or above the expanded top cannot be used, so the state silently becomes
            // expanded without a callback.
            if (mAnchorOffset > mMinOffset) {
                ViewCompat.offsetTopAndBottom(child, mAnchorOffset);
            } else {
                mState = STATE_EXPANDED;
                ViewCompat.offsetTopAndBottom(child, mMinOffset);
            }
        }
        // Created once; later layouts reuse the same helper and callback.
        if (this.mViewDragHelper == null) {
            try {
                this.mViewDragHelper = ViewDragHelper.create(parent, this.mDragCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * While not expanded the sheet consumes flings from its scrolling child so the content does
     * not fling; when expanded the default super behavior decides.
     */
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { coordinatorLayout, child, target, velocityX, velocityY },
                this, changeQuickRedirect, false, 16618,
                new Class[] { CoordinatorLayout.class, View.class, View.class, Float.TYPE, Float.TYPE }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (!mAllowUserDragging) {
            return false;
        }
        View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        return target == scroll && (mState != STATE_EXPANDED || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    /**
     * Moves the sheet before the scrolling child consumes the scroll: an upward scroll (dy > 0)
     * raises the sheet until expanded, a downward one lowers it only when the content is at its
     * top.
     */
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        if (PatchProxy.proxy(new Object[] { coordinatorLayout, child, target, dx, dy, consumed }, this, changeQuickRedirect, false,
                16616, new Class[] { CoordinatorLayout.class, View.class, View.class, Integer.TYPE, Integer.TYPE, int[].class }, Void.TYPE)
                .isSupported) {
            return;
        }

        if (!mAllowUserDragging) {
            return;
        }

        View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        if (target != scroll) {
            return;
        }

        // Small deltas at the start of a gesture are ignored until one exceeds the threshold,
        // after which all deltas apply.
        if (Math.abs(dy) > Y_THRESHHOLD || mCanScrollY) {
            mCanScrollY = true;
        } else {
            return;
        }

        int currentTop = child.getTop();
        int newTop = currentTop - dy;

        if (dy > 0) {
            // Consumes only the distance left to the expanded top: top 250, min 200, dy 80 gives
            // consumed 50 and the sheet stops at 200 as expanded.
            if (newTop < mMinOffset) {
                consumed[1] = currentTop - mMinOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                // The whole upward delta goes to the sheet, so the content does not scroll until
                // the sheet is expanded.
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0) {
            // While the content can still scroll up, downward deltas go to the content and the
            // sheet stays put.
            if (!target.canScrollVertically(-1)) {
                // A non-hideable sheet stops at the collapsed top: top 1600, max 1620, dy -50
                // gives consumed -20 and the sheet ends at 1620.
                if (newTop > mMaxOffset && !mHideable) {
                    consumed[1] = currentTop - mMaxOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(STATE_COLLAPSED);
                } else {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setStateInternal(STATE_DRAGGING);
                }
            }
        }
        // Reports the new position and marks that this nested scroll moved the sheet, which
        // onStopNestedScroll requires.
        dispatchOnSlide(child.getTop());
        mNestedScrolled = true;
    }

    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        if (PatchProxy.proxy(new Object[] { parent, child, state }, this, changeQuickRedirect, false, 16612,
                new Class[] { CoordinatorLayout.class, View.class, Parcelable.class }, Void.TYPE).isSupported) {
            return;
        }

        // Transient states cannot be resumed after restore, so they fall back to collapsed; the
        // actual position is applied at the next layout.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());

        if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
            this.mState = STATE_COLLAPSED;
        } else {
            this.mState = ss.state;
        }
    }

    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { parent, child }, this, changeQuickRedirect, false, 16611,
                new Class[] { CoordinatorLayout.class, View.class }, Parcelable.class);
        if (proxy.isSupported) {
            return (Parcelable) proxy.result;
        }

        // Saves only the state; offsets are recomputed at layout.
        return new SavedState(super.onSaveInstanceState(parent, child), this.mState);
    }

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) {
        if (!mAllowUserDragging) {
            return false;
        }
        // Only vertical nested scrolls are accepted, and each starts with mNestedScrolled cleared.
        mNestedScrolled = false;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        if (PatchProxy.proxy(new Object[] { coordinatorLayout, child, target }, this, changeQuickRedirect, false, 16617,
                new Class[] { CoordinatorLayout.class, View.class, View.class }, Void.TYPE).isSupported) {
            return;
        }

        if (!mAllowUserDragging) {
            return;
        }

        // A sheet already at the expanded top is marked expanded without any settle animation.
        if (child.getTop() == mMinOffset) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        // Only a nested scroll from the known scrolling child that actually moved the sheet is
        // settled.
        if (mNestedScrollingChildRef == null || target != mNestedScrollingChildRef.get() || !mNestedScrolled) {
            return;
        }

        // The velocity comes from the tracker fed by this behavior's own touch handlers; without a
        // tracker, nothing is settled and both flags stay set.
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            float xVelocity = mVelocityTracker.getXVelocity(mActivePointerId);
            float yVelocity = mVelocityTracker.getYVelocity(mActivePointerId);
            int[] param = new int[2];
            calculateTopAndTargetState(child, xVelocity, yVelocity, param);
            int top = param[0];
            int targetState = param[1];

            // Same settle flow as a drag release, but smoothSlideViewTo is used because the sheet
            // is not captured.
            if (mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
            } else {
                setStateInternal(targetState);
            }
            mNestedScrolled = false;
            mCanScrollY = false;
        }
    }

    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { parent, child, event }, this, changeQuickRedirect, false, 16615,
                new Class[] { CoordinatorLayout.class, View.class, MotionEvent.class }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (!child.isShown() || !mAllowUserDragging) {
            return false;
        }
        int action = event.getActionMasked();

        // A new down during a drag is consumed without being passed on.
        if (this.mState == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }

        if (this.mViewDragHelper != null) {
            // Exceptions from the drag helper are swallowed so a bad event does not end the
            // gesture.
            try {
                this.mViewDragHelper.processTouchEvent(event);
            } catch (Exception e) {

            }
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // Same per-gesture reset as in onInterceptTouchEvent, after the drag helper has seen
            // the down.
            reset();
        }

        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(event);

        if (action == MotionEvent.ACTION_MOVE && !mIgnoreEvents) {
            // When the value from a_2.d for this event and mInitialY exceeds the touch slop, the
            // sheet is captured directly with the current pointer.
            if (androidx.collection.a_2.d(event, mInitialY) > mViewDragHelper.getTouchSlop()) {
                this.mViewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        // The sheet consumes every event of a gesture that is not ignored.
        return mIgnoreEvents ? false : true;
    }

    public void setAllowUserDragging(boolean allowUserDragging) {
        mAllowUserDragging = allowUserDragging;
    }

    public final void setAnchorOffset(int anchorOffset) {
        if (PatchProxy.proxy(new Object[] { anchorOffset }, this, changeQuickRedirect, false, 16621, new Class[] { int.class },
                Void.TYPE).isSupported) {
            return;
        }

        // Setting the same offset again does nothing.
        if (this.mAnchorOffset != anchorOffset) {
            this.mAnchorOffset = anchorOffset;
            if (mDisableExpanded) {
                mMinOffset = anchorOffset;
            }
            if (this.mState == STATE_ANCHORED) {
                // Moving briefly to STATE_SETTLING gets past setState's same-state check, so an
                // anchored sheet re-animates to the new offset.
                setStateInternal(STATE_SETTLING);
                setState(STATE_ANCHORED);
            }
        }
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }

    public void setDisableExpanded(boolean disableExpanded) {
        mDisableExpanded = disableExpanded;
    }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
    }

    public final void setPeekHeight(int peekHeight) {
        if (PatchProxy.proxy(new Object[] { peekHeight }, this, changeQuickRedirect, false, 16620, new Class[] { int.class },
                Void.TYPE).isSupported) {
            return;
        }

        // Turning on auto mode leaves the stored pixel height untouched; layout computes the real
        // value.
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            if (!mPeekHeightAuto) {
                this.mPeekHeightAuto = true;
            } else {
                return;
            }
        } else if (mPeekHeightAuto || this.mPeekHeight != peekHeight) {
            mPeekHeightAuto = false;
            this.mPeekHeight = Math.max(0, peekHeight);
            this.mMaxOffset = mParentHeight - peekHeight;
        } else {
            return;
        }
        // Only a collapsed sheet needs a relayout, since its top depends on the peek height; other
        // states pick it up at the next layout.
        if (mState == STATE_COLLAPSED && mViewRef != null) {
            View view = mViewRef.get();
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    public void setSkipAnchored(boolean skipAnchored) {
        mSkipAnchored = skipAnchored;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        mSkipCollapsed = skipCollapsed;
    }

    public final void setState(int state) {
        // Animates the sheet to a resting state; requests for the current state do nothing.
        if (PatchProxy.proxy(new Object[] { state }, this, changeQuickRedirect, false, 16622, new Class[] { int.class },
                Void.TYPE).isSupported) {
            return;
        }

        if (state == this.mState) {
            return;
        }
        if (mViewRef == null) {
            // Before the first layout only resting states are recorded (hidden only when hideable)
            // and applied by onLayoutChild; anything else is dropped.
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_ANCHORED ||
                    (mHideable && state == STATE_HIDDEN)) {
                this.mState = state;
            }
            return;
        }
        View child = mViewRef.get();
        if (child == null) {
            return;
        }
        ViewParent viewParent = child.getParent();
        // When a layout is pending, the animation is posted so it runs after that layout has
        // updated the offsets.
        if (viewParent != null && viewParent.isLayoutRequested() && ViewCompat.isAttachedToWindow(child)) {
            child.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public final void run() {

                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 16635, new Class[] {}, Void.TYPE).isSupported) {
                        return;
                    }

                    startSettlingAnimation(child, state);
                }
            });
        } else {
            startSettlingAnimation(child, state);
        }
    }

    public void setStateInternal(int state) {
        // Single place where a state change is announced; repeated values are suppressed, and
        // mState is updated even when no view or callback exists.
        if (PatchProxy.proxy(new Object[] { state }, this, changeQuickRedirect, false, 16623, new Class[] { int.class },
                Void.TYPE).isSupported) {
            return;
        }

        if (this.mState == state) {
            return;
        }
        this.mState = state;
        View view = mViewRef != null ? mViewRef.get() : null;
        if (view == null || mCallback == null) {
            return;
        }
        mCallback.onStateChanged(view, state);
    }

    public boolean shouldArchor(View child, float yVelocity) {
        // Used for downward flings that did not collapse: true means settle at the anchor, false
        // means expanded. With a top of 300, velocity 1000 and mSlideOffset 195, 300 + 20 = 320 >
        // 195 gives anchored.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { child, yVelocity }, this, changeQuickRedirect, false, 16629,
                new Class[] { View.class, Float.TYPE }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        return yVelocity * COLLAPSE_FRICTION + child.getTop() > mSlideOffset;
    }

    public boolean shouldCollapse(View child, float yVelocity) {
        // Downward fling collapses only when the projected top lies past the anchor by more than
        // mSlideOffset: anchor 800, band 195, top 700, velocity 2000 gives 740, not over 995, so
        // no collapse.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { child, yVelocity }, this, changeQuickRedirect, false, 16628,
                new Class[] { View.class, Float.TYPE }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (mSkipAnchored || mMinOffset >= mAnchorOffset) {
            return true;
        } else {
            return yVelocity * COLLAPSE_FRICTION + child.getTop() > (mAnchorOffset + mSlideOffset);
        }
    }

    public boolean shouldExpand(View child, float yVelocity) {
        // Upward velocity is negative, so the projection moves up: top 900, velocity -3000 gives
        // 840, not under 800 - 195 = 605, so the sheet stops at the anchor instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { child, yVelocity }, this, changeQuickRedirect, false, 16627,
                new Class[] { View.class, Float.TYPE }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (mSkipAnchored || mMinOffset >= mAnchorOffset) {
            return true;
        } else {
            return yVelocity * EXPAND_FRICTION + child.getTop() < (mAnchorOffset - mSlideOffset);
        }
    }

    public boolean shouldHide(View child, float yVelocity) {
        // With mSkipCollapsed any release that reaches this check hides; a sheet above the
        // collapsed top is never hidden.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { child, yVelocity }, this, changeQuickRedirect, false, 16626,
                new Class[] { View.class, Float.TYPE }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (mSkipCollapsed) {
            return true;
        }
        if (child.getTop() < mMaxOffset) {
            return false;
        }
        // Hides when the projected distance below collapsed exceeds half the peek height: max
        // 1620, peek 300, top 1650, velocity 1500 gives 1800, |1800 - 1620| / 300 = 0.6 > 0.5.
        return Math.abs((yVelocity * HIDE_FRICTION + child.getTop()) - mMaxOffset)
                / (float) (mPeekHeightAuto ? mParentHeight - mMaxOffset : mPeekHeight) > HIDE_THRESHOLD;
    }

    private void calculateTopAndTargetState(View releasedChild, float xvel, float yvel, int[] param) {
        // Order of checks decides the outcome: upward fling, then hide, then downward fling, then
        // nearest position.
        if (PatchProxy.proxy(new Object[] { releasedChild, xvel, yvel, param }, this, changeQuickRedirect, false, 16625,
                new Class[] { View.class, Float.TYPE, Float.TYPE, int[].class }, Void.TYPE).isSupported) {
            return;
        }

        int top;
        int targetState;
        // A fling counts only above mMinimumVelocity and when more vertical than horizontal.
        if (yvel < 0.0F && Math.abs(yvel) > mMinimumVelocity && Math.abs(yvel) > Math.abs(xvel)) {
            if (shouldExpand(releasedChild, yvel)) {
                top = mMinOffset;
                targetState = STATE_EXPANDED;
            } else {
                top = mAnchorOffset;
                targetState = STATE_ANCHORED;
            }
        } else if (mHideable && shouldHide(releasedChild, yvel)) {
            top = mParentHeight;
            targetState = STATE_HIDDEN;
        } else if (yvel > 0.0F && Math.abs(yvel) > mMinimumVelocity && Math.abs(yvel) > Math.abs(xvel)) {
            if (shouldCollapse(releasedChild, yvel)) {
                top = mMaxOffset;
                targetState = STATE_COLLAPSED;
            } else if (!shouldArchor(releasedChild, yvel)) {
                top = mMinOffset;
                targetState = STATE_EXPANDED;
            } else {
                top = mAnchorOffset;
                targetState = STATE_ANCHORED;
            }
        } else {
            // No fling: settle at whichever resting position is closest.
            int currentTop = releasedChild.getTop();
            int distanceToExpanded = Math.abs(currentTop - mMinOffset);
            int distanceToCollapsed = Math.abs(currentTop - mMaxOffset);
            int distanceToAnchor = Math.abs(currentTop - mAnchorOffset);
            // The anchor competes only when it lies below the expanded top: min 200, anchor 800,
            // max 1620 and top 1000 give distances 800, 620 and 200, so anchored; a tie between
            // expanded and collapsed goes to collapsed.
            if (mAnchorOffset > mMinOffset && distanceToAnchor < distanceToExpanded && distanceToAnchor < distanceToCollapsed) {
                top = mAnchorOffset;
                targetState = STATE_ANCHORED;
            } else if (distanceToExpanded < distanceToCollapsed) {
                top = mMinOffset;
                targetState = STATE_EXPANDED;
            } else {
                top = mMaxOffset;
                targetState = STATE_COLLAPSED;
            }
        }
        // Results go back through the array because the method returns two values.
        param[0] = top;
        param[1] = targetState;
    }

    public void dispatchOnSlide(int top) {
        // Reports 1 at expanded and 0 at collapsed; below collapsed the value falls toward -1 at
        // the parent height.
        if (PatchProxy.proxy(new Object[] { top }, this, changeQuickRedirect, false, 16633, new Class[] { int.class }, Void.TYPE).isSupported) {
            return;
        }

        View bottomSheet = mViewRef != null ? mViewRef.get() : null;
        if (bottomSheet != null && this.mCallback != null) {
            if (top > mMaxOffset) {
                // Below collapsed the scale is the peek range: parent 1920, max 1620 and top 1770
                // give -150 / 300 = -0.5.
                this.mCallback.onSlide(bottomSheet, (float) (mMaxOffset - top) / (float) (mParentHeight - mMaxOffset));
            } else {
                // Above collapsed: min 200, max 1620 and top 910 give 710 / 1420 = 0.5.
                this.mCallback.onSlide(bottomSheet, (float) (mMaxOffset - top) / (float) (mMaxOffset - mMinOffset));
            }
        }
    }

    private void reset() {
        // Clears the claimed pointer and recycles the tracker; the next event obtains a new
        // tracker.
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 16624, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        mActivePointerId = MotionEvent.INVALID_POINTER_ID;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            this.mVelocityTracker = null;
        }
    }

    public void startSettlingAnimation(View child, int state) {
        // Maps a requested state to its top and animates there; other values, or hidden when not
        // hideable, are ignored.
        if (PatchProxy.proxy(new Object[] { child, state }, this, changeQuickRedirect, false, 16632,
                new Class[] { View.class, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }

        int top;
        int targetState;
        if (state == STATE_COLLAPSED) {
            top = mMaxOffset;
            targetState = STATE_COLLAPSED;
        } else if (state == STATE_EXPANDED) {
            top = this.mMinOffset;
            targetState = STATE_EXPANDED;
        } else if (state == STATE_ANCHORED) {
            // The anchor is used only when it lies below the expanded top; otherwise the sheet
            // expands.
            if (mAnchorOffset > mMinOffset) {
                top = mAnchorOffset;
                targetState = STATE_ANCHORED;
            } else {
                top = this.mMinOffset;
                targetState = STATE_EXPANDED;
            }
        } else if (mHideable && state == STATE_HIDDEN) {
            top = mParentHeight;
            targetState = STATE_HIDDEN;
        } else {
            return;
        }
        // Without a drag helper, meaning no layout yet, nothing moves and the state stays
        // unchanged.
        if (mViewDragHelper != null) {
            if (this.mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
            } else {
                setStateInternal(targetState);
            }
        }
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        // Reads styled attributes by their position in the array below: index 7 is the peek
        // height, 6 hideable and 9 skip collapsed.
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.elevation, 2130968671,
                2130968685, 2130968686,
                2130968687, 2130968688,
                2130968689, 2130968691,
                2130968692, 2130968693,
                2130969067, 2130969783,
                2130969786 });
        TypedValue value = a.peekValue(7);
        // A raw value equal to PEEK_HEIGHT_AUTO selects auto mode; otherwise the dimension is
        // read, defaulting to auto when absent.
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            setPeekHeight(value.data);
        } else {
            setPeekHeight(a.getDimensionPixelSize(7, PEEK_HEIGHT_AUTO));
        }
        setHideable(a.getBoolean(6, false));
        setSkipCollapsed(a.getBoolean(9, false));
        a.recycle();
        // Fling thresholds are converted to pixels for this display.
        this.mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        this.mMinimumVelocity = DensityUtils.dp2px(context, 175F);
        this.mSlideOffset = DensityUtils.dp2px(context, 65F);
    }

    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        // Returns the behavior attached to a view; throws IllegalArgumentException when the view
        // is not a CoordinatorLayout child or carries another behavior type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { view }, null, changeQuickRedirect, true, 16634,
                new Class[] { View.class }, ViewPagerBottomSheetBehavior.class);
        if (proxy.isSupported) {
            return (ViewPagerBottomSheetBehavior<V>) proxy.result;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
        }
        return (ViewPagerBottomSheetBehavior<V>) behavior;
    }

    /**
     * onStateChanged is called only from setStateInternal, after mState changes; onSlide comes
     * from dispatchOnSlide during drags and settles.
     */
    public static abstract class BottomSheetCallback {

        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);

    }

    /**
     * Advances a settle by one frame each animation tick and reports targetState once
     * ViewDragHelper stops moving the view.
     */
    public final class SettleRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public final View view;
        public final int targetState;

        public SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        public final void run() {
            if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 16648, new Class[] {}, Void.TYPE).isSupported) {
                return;
            }

            // continueSettling(true) moves the view one step and returns true while more remain;
            // the runnable then reposts itself for the next frame.
            if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(this.view, this);
                return;
            }
            // Also reached at once if the drag helper is null, so the target state is still
            // recorded.
            setStateInternal(targetState);
        }
    }

    /**
     * Parcels the sheet state after the parent view's saved state.
     */
    public static class SavedState extends AbsSavedState {
        public final int state;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Rebuilds SavedState from a Parcel, with or without a class loader.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final Object createFromParcel(Parcel source, ClassLoader loader) {

                PatchProxyResult proxy = PatchProxy.proxy(new Object[] { source, loader }, this, changeQuickRedirect, false, 16645,
                        new Class[] { Parcel.class, ClassLoader.class }, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }

                PatchProxyResult typedProxy = PatchProxy.proxy(new Object[] { source, loader }, this, changeQuickRedirect, false, 16643,
                        new Class[] { Parcel.class, ClassLoader.class }, ViewPagerBottomSheetBehavior.SavedState.class);
                if (typedProxy.isSupported) {
                    return (SavedState) typedProxy.result;
                }

                return new SavedState(source, loader);
            }

            @Override
            public final Object createFromParcel(Parcel in) {

                PatchProxyResult proxy = PatchProxy.proxy(new Object[] { in }, this, changeQuickRedirect, false, 16647,
                        new Class[] { Parcel.class }, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }

                PatchProxyResult typedProxy = PatchProxy.proxy(new Object[] { in }, this, changeQuickRedirect, false, 16644,
                        new Class[] { Parcel.class }, ViewPagerBottomSheetBehavior.SavedState.class);
                if (typedProxy.isSupported) {
                    return (SavedState) typedProxy.result;
                }

                return new SavedState(in, null);
            }

            @Override
            public final Object[] newArray(int size) {

                PatchProxyResult proxy = PatchProxy.proxy(new Object[] { size }, this, changeQuickRedirect, false, 16646,
                        new Class[] { int.class }, Object[].class);
                if (proxy.isSupported) {
                    return (Object[]) proxy.result;
                }

                return new SavedState[size];
            }
        };

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Must read after the super state, mirroring writeToParcel.
            this.state = source.readInt();
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[] { out, flags }, this, changeQuickRedirect, false, 16642, new Class[] { Parcel.class, int.class },
                    Void.TYPE).isSupported) {
                return;
            }

            super.writeToParcel(out, flags);
            // Written after the super data, in the order the Parcel constructor reads it.
            out.writeInt(this.state);
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }
    }
}
