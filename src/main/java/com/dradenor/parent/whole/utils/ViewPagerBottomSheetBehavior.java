/*
 * Turns a CoordinatorLayout child into a vertical sheet that rests at one of four tops: mMinOffset
 * when expanded, mAnchorOffset when anchored, mMaxOffset when collapsed and mParentHeight when
 * hidden. onLayoutChild recomputes those offsets from the parent size, the peek height and the
 * disable flags, records the sheet and its nested-scrolling descendant, and places the sheet for
 * mState. Direct touches move the sheet through ViewDragHelper and mDragCallback, while nested
 * scrolls from the tracked descendant move it in onNestedPreScroll. On release both paths ask
 * calculateTopAndTargetState for a resting top and state, then animate there with SettleRunnable,
 * which applies the state when motion ends. State changes pass through setStateInternal to the
 * BottomSheetCallback, and setState can only animate after the first layout has created mViewRef
 * and mViewDragHelper.
 */
package com.dradenor.parent.whole.utils;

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
import androidx.viewpager.widget.ViewPagerUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.activity.PicManySearchActivity;
import util.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * ViewPagerBottomSheetBehavior，将State状态的锚点具体化为坐标偏移值。
 * 支持上滑、下滑过渡到展开、锚点、折叠、隐藏等偏移值状态，并在此基础上添加部分状态的可操作控制。
 *
 * @param <V> The View type.
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Redirect handle passed to the PatchProxy.proxy checks in the outer class's methods; each
     * nested class below declares its own field of the same name for its own checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback for monitoring events about bottom sheets.
     */
    public static abstract class BottomSheetCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Called when the bottom sheet is in a settling state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param top         The vertical top pixels of the sheet.
         * @param slideOffset The new offset of this bottom sheet. Offset increases as this
         *                    bottom sheet is moving upward. From 0 to 1 the sheet is between
         *                    collapsed and expanded states. Below 0 the sheet is between
         *                    collapsed and hidden states.
         */
        public abstract void onSlide(@NonNull View bottomSheet, int top, float slideOffset);

        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState    The new state, one of the STATE_ constants.
         */
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
        }
    }

    /**
     * Friction factors scale a release velocity in pixels per second into a projected top: a
     * downward 2000 px/s release at top 1000 projects to 1000 + 2000 × 0.02 = 1040.
     * COLLAPSE_FRICTION serves both shouldCollapse and shouldArchor, EXPAND_FRICTION serves
     * shouldExpand, and HIDE_FRICTION with HIDE_THRESHOLD serves shouldHide.
     */
    private static final float COLLAPSE_FRICTION = 0.02f;
    private static final float HIDE_FRICTION = 0.1f;
    private static final float EXPAND_FRICTION = 0.02f;
    private static final float HIDE_THRESHOLD = 0.5f;

    // 记录拖动松手后手势滑动的速度值
    private VelocityTracker mVelocityTracker;

    // 确认抬手的速度值
    private float mMinimumVelocity;
    // 最大速度值
    private float mMaximumVelocity;
    // 识别当前的速度为滑动触发的需要控制显隐的偏移值
    private int mSlideOffset;

    /**
     * Set once onNestedPreScroll gets past its threshold check and cleared in onStartNestedScroll
     * and at the end of onStopNestedScroll; onStopNestedScroll settles the sheet only when it is
     * true.
     */
    private boolean mNestedScrolled;

    /**
     * The bottom sheet rests at the anchor offset.
     */
    public static final int STATE_ANCHORED = 6;

    /**
     * The bottom sheet is dragging.
     */
    public static final int STATE_DRAGGING = 1;
    /**
     * The bottom sheet is settling.
     */
    public static final int STATE_SETTLING = 2;

    /**
     * The bottom sheet is expanded.
     */
    public static final int STATE_EXPANDED = 3;
    /**
     * The bottom sheet is collapsed.
     */
    public static final int STATE_COLLAPSED = 4;

    /**
     * The bottom sheet is hidden.
     */
    public static final int STATE_HIDDEN = 5;

    /**
     * Nested pre-scroll steps of at most 3 px are ignored until a larger step arrives, so small
     * jitter in the content does not start moving the sheet.
     */
    private static final int Y_THRESHHOLD = 3;

    /**
     * Once a step beyond Y_THRESHHOLD arrives this stays true, letting later small steps through,
     * until onStopNestedScroll reaches its settle path and clears it.
     */
    private boolean mCanScrollY;
    /**
     * Peek at the 16:9 ratio keyline of its parent.
     * <p/>
     * <p>This can be used as a parameter for {@link #setPeekHeight(int)}.
     * {@link #getPeekHeight()} will return this when the value is set.</p>
     */
    public static final int PEEK_HEIGHT_AUTO = -1;

    /**
     * Allow or disallow user dragging
     */
    private boolean mAllowUserDragging = true;

    /**
     * Top of the sheet when collapsed and the lowest top a drag may reach when not hideable.
     * onLayoutChild derives it from the peek height, then mDisableAnchorDown and
     * mDisableExpandDown may replace it in that order, so mDisableExpandDown wins when both are
     * set.
     */
    int mMaxOffset;

    /**
     * Top of the sheet when expanded, the highest it may go. It is at least
     * PicManySearchActivity.topAreaHeight and becomes mAnchorOffset while mDisableExpanded is set.
     */
    int mMinOffset;

    /**
     * When true shouldHide answers yes at once, so a hideable sheet released without an upward
     * fling always hides.
     */
    private boolean mSkipCollapsed;
    //添加 锚点停留的状态
    private int mAnchorOffset;

    /**
     * One of the STATE_ constants. It normally changes through setStateInternal, but restore, the
     * anchored fallback in onLayoutChild and setState before the first layout write it directly
     * without notifying the callback.
     */
    int mState = STATE_COLLAPSED;

    /**
     * Created in the first onLayoutChild and reused afterwards; onInterceptTouchEvent,
     * onStopNestedScroll and startSettlingAnimation call it without a null check, so they expect a
     * layout to have run.
     */
    ViewDragHelper mViewDragHelper;

    /**
     * When true both shouldExpand and shouldCollapse answer yes, so a fling always goes straight
     * to the expanded or collapsed top and never stops at the anchor.
     */
    private boolean mSkipAnchored;

    /**
     * Parent height from the last layout; it is the hidden top and, when hideable, the lower bound
     * of the drag clamp.
     */
    int mParentHeight;

    /**
     * mDisableAnchorDown pins mMaxOffset to the anchor, mDisableExpanded pins mMinOffset to the
     * anchor, and mDisableExpandDown pins mMaxOffset to mMinOffset so the sheet cannot move below
     * its expanded top.
     */
    private boolean mDisableAnchorDown;
    private boolean mDisableExpanded;
    private boolean mDisableExpandDown;

    /**
     * Null until the first onLayoutChild; setState uses that null to tell that no layout has
     * happened yet and only stores the requested state.
     */
    WeakReference<V> mViewRef;

    /**
     * Holds the first nested-scrolling view found under the sheet; nested scroll and fling
     * callbacks from any other target are ignored. The reference may hold null when no such view
     * exists.
     */
    WeakReference<View> mNestedScrollingChildRef;

    private BottomSheetCallback mCallback;

    /**
     * Visible height in pixels when collapsed, never below 0; ignored while mPeekHeightAuto is
     * set.
     */
    private int mPeekHeight;

    private boolean mPeekHeightAuto;
    /**
     * Lower bound for the automatic peek height, loaded from resources the first time an automatic
     * layout finds it still 0.
     */
    private int mPeekHeightMin;

    /**
     * Allows STATE_HIDDEN and lets drags and downward nested scrolls go past mMaxOffset down to
     * mParentHeight.
     */
    boolean mHideable;

    /**
     * Set when the sheet is not shown, dragging is disallowed, or a down lands outside both the
     * sheet and its scrolling view; while set neither touch path handles the gesture, and the next
     * up or cancel clears it.
     */
    private boolean mIgnoreEvents;

    /**
     * Y of the last down, compared with later move positions against the touch slop in both touch
     * paths.
     */
    private int mInitialY;

    /**
     * True while the current gesture began on the scrolling view; tryCaptureView then refuses, so
     * nested scrolling rather than ViewDragHelper moves the sheet.
     */
    boolean mTouchingScrollingChild;

    /**
     * Pointer that went down on the scrolling view, or invalid; tryCaptureView compares against it
     * and onStopNestedScroll reads the release velocity for it.
     */
    int mActivePointerId;

    /**
     * ViewDragHelper callbacks for direct drags: they decide whether the sheet may be captured,
     * limit its movement to the vertical range, report each step as slide progress and choose the
     * resting point on release.
     */
    private final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // If PatchProxy reports the call as supported, its result is returned instead of
            // running the body below; many methods in this class start with the same check and
            // return early the same way.
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{child, new Integer(pointerId)}, this, changeQuickRedirect, false,
                    31709, new Class[]{View.class, Integer.TYPE}, boolean.class);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            // A second capture is refused while a drag is already in progress.
            if (mState == STATE_DRAGGING) {
                return false;
            }
            if (mTouchingScrollingChild) {
                return false;
            }
            // With the sheet expanded and the same pointer that went down on the scrolling view,
            // capture is refused while that view can still scroll toward its top, since
            // canScrollVertically(-1) is true when its content is not at its start.
            if (mState == STATE_EXPANDED && mActivePointerId == pointerId) {
                View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    // Let the content scroll up
                    return false;
                }
            }
            // Only the sheet itself is captured; any other child of the parent gets false.
            return mViewRef != null && mViewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx,
                int dy) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{changedView, new Integer(left), new Integer(top), new Integer(dx),
                            new Integer(dy)}, this, changeQuickRedirect, false, 31710,
                    new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                            Integer.TYPE}, void.class);
            if (proxy.isSupported) {
                return;
            }
            // Each drag step forwards the new top so the callback sees the slide progress.
            dispatchOnSlide(top);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(state)}, this,
                    changeQuickRedirect, false, 31711, new Class[]{Integer.TYPE}, void.class);
            if (proxy.isSupported) {
                return;
            }
            // Only the entry into dragging is mapped here; the settling and final states come from
            // onViewReleased and SettleRunnable.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xVel, float yVel) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{releasedChild, new Float(xVel), new Float(yVel)}, this, changeQuickRedirect,
                    false, 31712, new Class[]{View.class, Float.TYPE, Float.TYPE}, void.class);
            if (proxy.isSupported) {
                return;
            }
            int top;
            int targetState;
            int[] values = new int[2];
            // Fills values with the resting top and its state from the release velocity, which
            // ViewDragHelper gives in pixels per second.
            calculateTargetStateStatic(
                    ViewPagerBottomSheetBehavior.this, releasedChild, xVel, yVel, values);
            top = values[0];
            targetState = values[1];
            //top 是 settle 至哪个位置 targetState 是 setState(targetState)
            if (mViewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild,
                        new SettleRunnable(releasedChild, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{child, new Integer(left), new Integer(dx)}, this, changeQuickRedirect, false,
                    31714, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, int.class);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // Returning the current left every time keeps the sheet from moving sideways.
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{child, new Integer(top), new Integer(dy)}, this, changeQuickRedirect, false,
                    31713, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, int.class);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // Keeps a drag between the expanded and collapsed tops, or the parent's height when
            // hideable: with min 200, max 1500 and parent 1800, a top of 1700 becomes 1500 unless
            // hideable.
            return MathUtils.clamp(top, mMinOffset, mHideable ? mParentHeight : mMaxOffset);
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // Matches the clamp range; ViewDragHelper needs it above zero to check vertical
            // movement against the touch slop and uses it to size settle durations.
            if (mHideable) {
                return mParentHeight - mMinOffset;
            } else {
                return mMaxOffset - mMinOffset;
            }
        }
    };

    /**
     * Fields keep their defaults here: a fixed peek height of 0, and velocity limits and
     * mSlideOffset of 0, which the attribute constructor would otherwise set.
     */
    public ViewPagerBottomSheetBehavior() {
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // bottom sheet layout attributes: index 6 hideable, 7 peek height, 9 skip collapsed
        TypedArray a =
                context.obtainStyledAttributes(attrs, new int[]{android.R.attr.elevation, 2130968671,
                        2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968691,
                        2130968692, 2130968693, 2130969067, 2130969783, 2130969786});
        // peekValue exposes the raw attribute so the PEEK_HEIGHT_AUTO value is seen before
        // dimension conversion; any other value is read as a pixel dimension, falling back to
        // automatic when absent.
        TypedValue value = a.peekValue(7);
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            setPeekHeight(value.data);
        } else {
            setPeekHeight(a.getDimensionPixelSize(7, PEEK_HEIGHT_AUTO));
        }
        setHideable(a.getBoolean(6, false));
        setSkipCollapsed(a.getBoolean(9, false));
        a.recycle();

        // The maximum fling velocity from the system configuration caps the velocities computed
        // later from mVelocityTracker.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMaximumVelocity = (float) configuration.getScaledMaximumFlingVelocity();

        // A release counts as a fling only when its vertical speed exceeds mMinimumVelocity and
        // its horizontal speed; mSlideOffset is the band around the anchor that a fling must clear
        // to move past it. Both are dp values converted by DensityUtils.
        mMinimumVelocity = DensityUtils.dpToPx(175.0F);
        mSlideOffset = DensityUtils.dpToPx(65.0F);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, child}, this,
                changeQuickRedirect, false, 31684,
                new Class[]{CoordinatorLayout.class, View.class}, Parcelable.class);
        if (proxy.isSupported) {
            return (Parcelable) proxy.result;
        }
        // Only mState is saved beyond the parent's state; offsets are recomputed at the next
        // layout.
        return new SavedState(super.onSaveInstanceState(parent, child), mState);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, child, state}, this,
                changeQuickRedirect, false, 31685,
                new Class[]{CoordinatorLayout.class, View.class, Parcelable.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        // Intermediate states are restored as collapsed state
        if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
            mState = STATE_COLLAPSED;
        } else {
            // A restored resting state is applied when onLayoutChild next offsets the sheet; the
            // callback is not told about it.
            mState = ss.state;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, child, new Integer(layoutDirection)},
                this, changeQuickRedirect, false, 31686,
                new Class[]{CoordinatorLayout.class, View.class, Integer.TYPE}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Copies fitsSystemWindows from the parent so the sheet receives window insets the same
        // way.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            ViewCompat.setFitsSystemWindows(child, true);
        }
        // Both references are refreshed on every layout, so a replaced sheet or a new scrolling
        // descendant is picked up.
        mViewRef = new WeakReference<>(child);
        mNestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        // First let the parent lay it out
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        // Offset the bottom sheet
        mParentHeight = parent.getHeight();
        int peekHeight;
        // Automatic peek leaves a 16:9 area of the parent's width above the sheet: a 1920 × 1080
        // parent gives 1920 − 1080 × 9 / 16 = 1920 − 607 = 1313, raised to mPeekHeightMin if that
        // is larger.
        if (mPeekHeightAuto) {
            if (mPeekHeightMin == 0) {
                // minimum peek height dimension
                mPeekHeightMin =
                        parent.getResources().getDimensionPixelSize(2131165432);
            }
            peekHeight =
                    Math.max(mPeekHeightMin, mParentHeight - parent.getWidth() * 9 / 16);
        } else {
            peekHeight = mPeekHeight;
        }
        // The expanded top shows the whole sheet but never rises above topAreaHeight: parent 1800,
        // sheet 1500 and topAreaHeight 150 give max(150, 300) = 300.
        mMinOffset = Math.max(PicManySearchActivity.topAreaHeight, mParentHeight - child.getHeight());
        if (mDisableExpanded) {
            mMinOffset = mAnchorOffset;
        }
        // The collapsed top is never above the expanded one: parent 1800 with peek 400 gives 1400;
        // the flags below may then replace it.
        mMaxOffset = Math.max(mParentHeight - peekHeight, mMinOffset);
        if (mDisableAnchorDown) {
            mMaxOffset = mAnchorOffset;
        }

        if (mDisableExpandDown) {
            mMaxOffset = mMinOffset;
        }
        // offsetTopAndBottom shifts by a delta, so each branch adds its target offset to the top
        // the parent layout has just given the sheet.
        if (mState == STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, mMinOffset);
        } else if (mHideable && mState == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, mParentHeight);
        } else if (mState == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, mMaxOffset);
        } else if (mState == STATE_DRAGGING || mState == STATE_SETTLING) {
            // The delta savedTop − current top puts a dragging or settling sheet back at its
            // pre-layout top, so a layout mid-gesture does not make it jump.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        } else if (mState == STATE_ANCHORED) {
            // The anchor is used only when it lies below the expanded top; otherwise the state
            // falls back to expanded without a callback.
            if (mAnchorOffset > mMinOffset) {
                ViewCompat.offsetTopAndBottom(child, mAnchorOffset);
            } else {//如果有做大小修改，应对STATE_EXPANDED
                mState = STATE_EXPANDED;
                ViewCompat.offsetTopAndBottom(child, mMinOffset);
            }
        }

        // The helper is created once and bound to this parent; touch handling needs it, so a
        // layout must come first.
        if (mViewDragHelper == null) {
            mViewDragHelper = ViewDragHelper.create(parent, mDragCallback);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, child, event}, this,
                changeQuickRedirect, false, 31687,
                new Class[]{CoordinatorLayout.class, View.class, MotionEvent.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Marks the gesture ignored so the later up or cancel clears it and returns false.
        if (!child.isShown() || !mAllowUserDragging) {
            mIgnoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchingScrollingChild = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                // An ignored gesture ends here: the flag is cleared and the event is not given to
                // the helper.
                if (mIgnoreEvents) {
                    mIgnoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                mInitialY = (int) event.getY();
                View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                // A down on the scrolling view records its pointer and marks the gesture as
                // starting there, which tryCaptureView checks.
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, mInitialY)) {
                    mActivePointerId = event.getPointerId(event.getActionIndex());
                    mTouchingScrollingChild = true;
                }
                // The gesture is ignored only when it landed neither on the scrolling view nor on
                // the sheet, for example a tap above the sheet.
                mIgnoreEvents = mActivePointerId == MotionEvent.INVALID_POINTER_ID &&
                        !parent.isPointInChildBounds(child, initialX, mInitialY);
                break;
            default:
                break;
        }
        // ViewDragHelper decides first; it intercepts once it captures the sheet past the touch
        // slop.
        if (!mIgnoreEvents && mViewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // We have to handle cases that the ViewDragHelper does not capture the bottom sheet because
        // it is not the top most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        View scroll = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        // With slop 24, a down at y 500 and a move to y 530 outside the scrolling view, 30 > 24
        // makes the behavior take the gesture, provided no drag is already running.
        return action == MotionEvent.ACTION_MOVE && scroll != null && !mIgnoreEvents &&
                mState != STATE_DRAGGING &&
                !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY()) &&
                Math.abs(mInitialY - event.getY()) > mViewDragHelper.getTouchSlop();
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, child, event}, this,
                changeQuickRedirect, false, 31688,
                new Class[]{CoordinatorLayout.class, View.class, MotionEvent.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Hidden sheets and disallowed dragging leave the event to the parent.
        if (!child.isShown() || !mAllowUserDragging) {
            return false;
        }
        int action = event.getActionMasked();
        // A new down during an active drag is consumed without restarting anything.
        if (mState == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // The helper gets the event before reset runs, so it receives the down of a new gesture
        // itself.
        if (mViewDragHelper != null) {
            mViewDragHelper.processTouchEvent(event);
        }
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // The ViewDragHelper tries to capture only the top-most View. We have to explicitly tell it
        // to capture the bottom sheet in case it is not captured and the touch slop is passed.
        if (action == MotionEvent.ACTION_MOVE && !mIgnoreEvents) {
            // The pointer of the current action index is captured once the finger has moved past
            // the slop from its down position.
            if (Math.abs(mInitialY - event.getY()) > mViewDragHelper.getTouchSlop()) {
                mViewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        // Returning true keeps the rest of the gesture coming here unless it was marked ignored.
        return !mIgnoreEvents;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
            View directTargetChild, View target, int axes) {
        // Only vertical nested scrolls are accepted, and each accepted one starts with
        // mNestedScrolled cleared.
        if (!mAllowUserDragging) {
            return false;
        }
        mNestedScrolled = false;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child,
            View target, int dx, int dy, int[] consumed) {
        Object[] objects = new Object[]{coordinatorLayout, child, target, new Integer(dx),
                new Integer(dy), consumed};
        PatchProxyResult proxy = PatchProxy.proxy(objects, this, changeQuickRedirect, false,
                31689,
                new Class[]{CoordinatorLayout.class, View.class, View.class, Integer.TYPE,
                        Integer.TYPE, int[].class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        if (!mAllowUserDragging) {
            return;
        }
        // Only the tracked scrolling view may move the sheet.
        View scrollingChild = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        if (target != scrollingChild) {
            return;
        }
        // Steps of 3 px or less are skipped until one larger step has been seen in this scroll.
        if (Math.abs(dy) <= Y_THRESHHOLD && !mCanScrollY) {
            return;
        }
        mCanScrollY = true;
        // Positive dy moves the sheet up by dy and reports it in consumed[1], so the content
        // scrolls only the rest: top 500, min 300 and dy 250 give newTop 250, so 200 is consumed,
        // the sheet stops at 300 expanded, and the content scrolls the remaining 50.
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        if (dy > 0) {
            // Scrolling up
            if (newTop < mMinOffset) {
                consumed[1] = currentTop - mMinOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0) {
            // Scrolling down
            if (!target.canScrollVertically(-1)) {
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
        // The slide callback fires with the resulting top even when nothing moved, and the flag
        // marks that this scroll passed the threshold.
        dispatchOnSlide(child.getTop());
        mNestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{coordinatorLayout, child, target}, this, changeQuickRedirect, false,
                31690, new Class[]{CoordinatorLayout.class, View.class, View.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        if (!mAllowUserDragging) {
            return;
        }
        // A sheet resting exactly at the expanded top is marked expanded and returns before the
        // flags below are cleared.
        if (child.getTop() == mMinOffset) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        // Settling only follows nested scrolls from the tracked view that got past the threshold
        // in onNestedPreScroll.
        if (mNestedScrollingChildRef == null || target != mNestedScrollingChildRef.get() ||
                !mNestedScrolled) {
            return;
        }

        // Velocity in pixels per second, capped at mMaximumVelocity, read for the pointer recorded
        // when the gesture started on the scrolling view; the tracker is fed by both touch paths.
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        float xVel = mVelocityTracker.getXVelocity(mActivePointerId);
        float yVel = mVelocityTracker.getYVelocity(mActivePointerId);
        //fling 到稳定状态目标与稳定状态
        int top;
        int targetState;
        int[] values = new int[2];
        calculateTopAndTargetState(child, xVel, yVel, values);
        top = values[0];
        targetState = values[1];

        // smoothSlideViewTo needs no captured view, which suits this nested path where
        // ViewDragHelper never captured the sheet.
        if (mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
        } else {
            setStateInternal(targetState);
        }
        // Both flags are cleared so the next nested scroll starts below the threshold again.
        mNestedScrolled = false;
        mCanScrollY = false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child,
            View target, float velocityX, float velocityY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
                coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY)
        }, this, changeQuickRedirect, false, 31691,
                new Class[]{CoordinatorLayout.class, View.class, View.class, Float.TYPE, Float.TYPE},
                boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (!mAllowUserDragging) {
            return false;
        }
        View scrollingChild = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        // A fling from the tracked view is consumed while the sheet is not expanded, so the
        // content does not fling while the sheet is mid-way; when expanded the base behavior
        // decides, which returns false.
        return target == scrollingChild &&
                (mState != STATE_EXPANDED ||
                        super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    /**
     * Sets whether this bottom sheet can hide when it is swiped down.
     *
     * @param hideable {@code true} to make this bottom sheet hideable.
     */
    public void setHideable(boolean hideable) {
        mHideable = hideable;
    }

    /**
     * Gets whether this bottom sheet can hide when it is swiped down.
     */
    public boolean isHideable() {
        return mHideable;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        mSkipCollapsed = skipCollapsed;
    }

    public boolean getSkipAnchored() {
        return mSkipAnchored;
    }

    public void setSkipAnchored(boolean skipAnchored) {
        this.mSkipAnchored = skipAnchored;
    }

    /**
     * Gets whether this bottom sheet is kept from moving below its expanded offset.
     */
    public boolean isDisableExpandDown() {
        return mDisableExpandDown;
    }

    /**
     * The collapsed top is pinned to the current expanded top at once; clearing the flag restores
     * mMaxOffset only at the next layout.
     */
    public void setDisableExpandDown(boolean disableExpandDown) {
        this.mDisableExpandDown = disableExpandDown;
        if (disableExpandDown) {
            mMaxOffset = mMinOffset;
        }
    }

    /**
     * Gets whether a downward release hides this bottom sheet without checking the collapsed state.
     */
    public boolean getSkipCollapsed() {
        return mSkipCollapsed;
    }

    public boolean isDisableAnchoreDown() {
        return mDisableAnchorDown;
    }

    /**
     * Sets whether this bottom sheet is kept from moving below its anchor offset.
     *
     * @param disable {@code true} to make this bottom sheet not move below the anchor
     */
    public void setDisableAnchoreDown(boolean disable) {
        mDisableAnchorDown = disable;
        // The collapsed top is pinned to the current anchor at once; clearing the flag restores it
        // only at the next layout.
        if (disable) {
            mMaxOffset = mAnchorOffset;
        }
    }

    public boolean isDisableExpanded() {
        return mDisableExpanded;
    }

    /**
     * Sets whether the expanded offset is replaced by the anchor offset.
     *
     * @param disableExpanded {@code true} to keep this bottom sheet from expanding above the anchor.
     */
    public void setDisableExpanded(boolean disableExpanded) {
        // Only the flag is stored; mMinOffset changes at the next layout or the next
        // setAnchorOffset.
        mDisableExpanded = disableExpanded;
    }

    public boolean getAllowUserDragging() {
        return mAllowUserDragging;
    }

    /**
     * When false, touch interception, touch events and nested scroll callbacks all refuse to move
     * the sheet, while setState can still animate it.
     */
    public void setAllowUserDragging(boolean allowUserDragging) {
        this.mAllowUserDragging = allowUserDragging;
    }

    /**
     * Sets the height of the bottom sheet when it is collapsed.
     *
     * @param peekHeight The height of the collapsed bottom sheet in pixels, or
     *                   {@link #PEEK_HEIGHT_AUTO} to configure the sheet to peek automatically
     *                   at 16:9 ratio keyline.
     */
    public final void setPeekHeight(int peekHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(peekHeight)}, this,
                changeQuickRedirect, false, 31693, new Class[]{Integer.TYPE}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // A relayout is requested only when the value changed and the sheet is collapsed, since
        // only the collapsed top depends on the peek height.
        boolean layout = false;
        // Switching to automatic only sets the flag; the actual height is computed in
        // onLayoutChild.
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            if (!mPeekHeightAuto) {
                mPeekHeightAuto = true;
                layout = true;
            }
        } else if (mPeekHeightAuto || mPeekHeight != peekHeight) {
            mPeekHeightAuto = false;
            mPeekHeight = Math.max(0, peekHeight);
            // mMaxOffset is updated at once from the last known parent height and the disable
            // flags, and onLayoutChild recomputes it later.
            mMaxOffset = mParentHeight - peekHeight;
            if (mDisableAnchorDown) {
                mMaxOffset = mAnchorOffset;
            }
            if (mDisableExpandDown) {
                mMaxOffset = mMinOffset;
            }
            layout = true;
        }
        if (layout && mState == STATE_COLLAPSED && mViewRef != null) {
            V view = mViewRef.get();
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    /**
     * Gets the height of the bottom sheet when it is collapsed.
     *
     * @return The height of the collapsed bottom sheet in pixels, or {@link #PEEK_HEIGHT_AUTO} if
     * the sheet is configured to peek automatically at 16:9 ratio keyline
     */
    public final int getPeekHeight() {
        return mPeekHeightAuto ? PEEK_HEIGHT_AUTO : mPeekHeight;
    }

    public final int getState() {
        return mState;
    }

    public final void setState(int state) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(state)}, this,
                changeQuickRedirect, false, 31695, new Class[]{Integer.TYPE}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // A request for the current state does nothing, not even a new animation.
        if (state == mState) {
            return;
        }
        if (mViewRef == null) {
            // The view is not laid out yet; modify mState and let onLayoutChild handle it later
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED ||
                    (mHideable && state == STATE_HIDDEN) || state == STATE_ANCHORED) {
                mState = state;
            }
            return;
        }
        V child = mViewRef.get();
        if (child == null) {
            return;
        }
        // Start the animation; wait until a pending layout if there is one.
        ViewParent parent = child.getParent();
        if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(child)) {
            child.post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31708,
                            new Class[0], void.class).isSupported) {
                        return;
                    }
                    // The animation runs from the child's message queue, after the pending layout
                    // has recomputed the offsets it reads.
                    startSettlingAnimation(child, state);
                }
            });
        } else {
            startSettlingAnimation(child, state);
        }
    }

    /**
     * Sets a callback to be notified of bottom sheet events.
     *
     * @param callback The callback to notify when bottom sheet events occur.
     */
    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.mCallback = callback;
    }

    public void setStateInternal(int state) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(state)}, this,
                changeQuickRedirect, false, 31696, new Class[]{Integer.TYPE}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // The callback hears only real changes.
        if (mState == state) {
            return;
        }
        // The callback fires only while the sheet view is alive and a callback is set.
        mState = state;
        View bottomSheet = mViewRef != null ? mViewRef.get() : null;
        if (bottomSheet != null && mCallback != null) {
            mCallback.onStateChanged(bottomSheet, state);
        }
    }

    /**
     * Slide progress is 1 at mMinOffset and 0 at mMaxOffset: min 300, max 1400 and top 850 give
     * (1400 − 850) / 1100 = 0.5. Below the collapsed top it goes negative toward −1 at the parent
     * height: top 1600 with parent 1800 gives −200 / 400 = −0.5.
     */
    public void dispatchOnSlide(int top) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(top)}, this,
                changeQuickRedirect, false, 31706, new Class[]{Integer.TYPE}, void.class);
        if (proxy.isSupported) {
            return;
        }
        View bottomSheet = mViewRef != null ? mViewRef.get() : null;
        if (bottomSheet != null && mCallback != null) {
            if (top > mMaxOffset) {
                mCallback.onSlide(bottomSheet, top,
                        (float) (mMaxOffset - top) / (mParentHeight - mMaxOffset));
            } else {
                mCallback.onSlide(bottomSheet, top,
                        (float) (mMaxOffset - top) / (mMaxOffset - mMinOffset));
            }
        }
    }

    @VisibleForTesting
    public int getPeekHeightMin() {
        return mPeekHeightMin;
    }

    /**
     * A utility function to get the {@link ViewPagerBottomSheetBehavior} associated with the
     * {@code view}. Will throw exception if we can't find it.
     */
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null,
                changeQuickRedirect, true, 31707, new Class[]{View.class},
                ViewPagerBottomSheetBehavior.class);
        if (proxy.isSupported) {
            return (ViewPagerBottomSheetBehavior<V>) proxy.result;
        }
        // The view must have CoordinatorLayout layout params carrying this behavior; otherwise
        // IllegalArgumentException is thrown.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException(
                    "The view is not associated with ViewPagerBottomSheetBehavior");
        }
        // The generic type of the returned behavior is not checked; it takes the caller's V.
        return (ViewPagerBottomSheetBehavior<V>) behavior;
    }

    /**
     * Clears the active pointer and recycles the velocity tracker; both touch paths call it on
     * each down so velocity covers one gesture only. The body runs only when PatchProxy does not
     * report the call as supported.
     */
    private void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31697,
                new Class[0], void.class).isSupported) {
            mActivePointerId = ViewDragHelper.INVALID_POINTER;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }

    /**
     * Posted for each animation frame: while continueSettling(true) reports motion left it reposts
     * itself on targetView, and once motion ends it applies targetState.
     */
    public final class SettleRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final View targetView;

        public final int targetState;

        public SettleRunnable(View view, int state) {
            targetView = view;
            targetState = state;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31721,
                    new Class[0], void.class).isSupported) {
                return;
            }
            if (mViewDragHelper != null && mViewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(targetView, this);
            } else {
                setStateInternal(targetState);
            }
        }
    }

    /**
     * Parcel layout is the parent state followed by one int for the sheet state, so writeToParcel
     * and the Parcel constructor must keep that order.
     */
    public static class SavedState extends AbsSavedState {

        public static ChangeQuickRedirect changeQuickRedirect;

        public final int state;

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            state = source.readInt();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this,
                    changeQuickRedirect, false, 31715, new Class[]{Parcel.class, Integer.TYPE},
                    void.class);
            if (proxy.isSupported) {
                return;
            }
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }

        /**
         * A ClassLoaderCreator lets the class loader reach AbsSavedState; the overload without a
         * loader passes null.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new ClassLoaderCreator<SavedState>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, loader}, this,
                                changeQuickRedirect, false, 31716,
                                new Class[]{Parcel.class, ClassLoader.class}, SavedState.class);
                        if (proxy.isSupported) {
                            return (SavedState) proxy.result;
                        }
                        return new SavedState(in, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this,
                                changeQuickRedirect, false, 31717, new Class[]{Parcel.class},
                                SavedState.class);
                        if (proxy.isSupported) {
                            return (SavedState) proxy.result;
                        }
                        return new SavedState(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)},
                                this, changeQuickRedirect, false, 31719, new Class[]{Integer.TYPE},
                                Object[].class);
                        if (proxy.isSupported) {
                            return (SavedState[]) proxy.result;
                        }
                        return new SavedState[size];
                    }
                };
    }

    /**
     * Anchor top in pixels from the parent's top. When expanding is disabled the expanded top
     * follows it at once.
     */
    public final void setAnchorOffset(int anchorOffset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(anchorOffset)}, this,
                changeQuickRedirect, false, 31694, new Class[]{Integer.TYPE}, void.class);
        if (proxy.isSupported) {
            return;
        }
        if (mAnchorOffset == anchorOffset) {
            return;
        }
        mAnchorOffset = anchorOffset;
        if (mDisableExpanded) {
            mMinOffset = anchorOffset;
        }
        // The state is first moved to settling so setState's same-state check does not skip the
        // request, then the sheet animates to the new anchor.
        if (mState == STATE_ANCHORED) {
            setStateInternal(STATE_SETTLING);
            setState(STATE_ANCHORED);
        }
    }

    public final int getAnchorOffset() {
        return mAnchorOffset;
    }

    /**
     * Above the collapsed top the sheet never hides. Otherwise the top is projected by yvel × 0.1
     * and must pass mMaxOffset by more than half the peek range: with peek 400 and top 1450, 1500
     * px/s projects to 1600, and 200 / 400 = 0.5 is not enough, while 2000 px/s gives 1650 and
     * 0.625 hides.
     */
    public boolean shouldHide(View child, float yvel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, new Float(yvel)}, this,
                changeQuickRedirect, false, 31699, new Class[]{View.class, Float.TYPE}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (mSkipCollapsed) {
            return true;
        }
        if (child.getTop() < mMaxOffset) {
            // It should not hide, but collapse.
            return false;
        }
        final float newTop = child.getTop() + yvel * HIDE_FRICTION;
        return (Math.abs(newTop - mMaxOffset) / (mPeekHeightAuto ? mParentHeight - mMaxOffset : mPeekHeight) > HIDE_THRESHOLD);
    }

    /**
     * Used for upward flings, so yvel is negative. Without an anchor below the expanded top it
     * always expands; otherwise with anchor 900 and mSlideOffset 195, top 760 at −3000 px/s
     * projects to 700 < 705 and expands, while top 1000 projects to 940 and stops at the anchor.
     */
    public boolean shouldExpand(View child, float yvel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, new Float(yvel)}, this,
                changeQuickRedirect, false, 31700, new Class[]{View.class, Float.TYPE}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (mSkipAnchored || mMinOffset >= mAnchorOffset) {
            return true;
        }
        final float newTop = child.getTop() + yvel * EXPAND_FRICTION;
        return newTop < mAnchorOffset - mSlideOffset;
    }

    /**
     * Used after shouldCollapse returned false on a downward fling; the projected top is compared
     * with mSlideOffset directly, and true picks the anchor over expanding.
     */
    public boolean shouldArchor(View child, float yvel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, new Float(yvel)}, this,
                changeQuickRedirect, false, 31702, new Class[]{View.class, Float.TYPE}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return child.getTop() + yvel * COLLAPSE_FRICTION > mSlideOffset;
    }

    /**
     * Used for downward flings. With an anchor below the expanded top it collapses only when the
     * projected top passes anchor + mSlideOffset: anchor 900, mSlideOffset 195, top 1050 at 3000
     * px/s gives 1110 > 1095 and collapses.
     */
    public boolean shouldCollapse(View child, float yvel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, new Float(yvel)}, this,
                changeQuickRedirect, false, 31701, new Class[]{View.class, Float.TYPE}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (mSkipAnchored || mMinOffset >= mAnchorOffset) {
            return true;
        }
        final float newTop = child.getTop() + yvel * COLLAPSE_FRICTION;
        return newTop > mAnchorOffset + mSlideOffset;
    }

    /**
     * Maps a resting state to its top and animates there; dragging, settling, any unknown value,
     * or hidden when not hideable throws IllegalArgumentException. An anchor at or above the
     * expanded top becomes expanded.
     */
    public void startSettlingAnimation(View child, int state) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, new Integer(state)}, this,
                changeQuickRedirect, false, 31705, new Class[]{View.class, Integer.TYPE}, void.class);
        if (proxy.isSupported) {
            return;
        }
        int top;
        if (state == STATE_COLLAPSED) {
            top = mMaxOffset;
        } else if (state == STATE_EXPANDED) {
            top = mMinOffset;
        } else if (state == STATE_ANCHORED) {
            top = mAnchorOffset;
            if (top <= mMinOffset) {// 如果有做大小修改，应对有屏幕有anchore导致高度不够
                top = mMinOffset;
                state = STATE_EXPANDED;
            }
        } else if (mHideable && state == STATE_HIDDEN) {
            top = mParentHeight;
        } else {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        if (mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        } else {
            setStateInternal(state);
        }
    }

    /**
     * Searches the sheet again for its scrolling view, picking up a changed ViewPager page before
     * the next layout; the old reference is kept when nothing is found.
     */
    public void invalidateScrollingChild() {
        if (mViewRef != null) {
            View scrollingChild = findScrollingChild(mViewRef.get());
            if (scrollingChild != null) {
                mNestedScrollingChildRef = new WeakReference<>(scrollingChild);
            }
        }
    }

    /**
     * Depth-first search returning the first view with nested scrolling enabled, the given view
     * itself included. Inside a ViewPager only the current page is searched, and other groups are
     * searched in child order; null when nothing matches.
     */
    @VisibleForTesting
    public View findScrollingChild(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this,
                changeQuickRedirect, false, 31703, new Class[]{View.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewPager) {
            View childView = ViewPagerUtils.getCurrentView((ViewPager) view);
            if (childView == null) {
                return null;
            }
            View scrollingChild = findScrollingChild(childView);
            if (scrollingChild != null) {
                return scrollingChild;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /**
     * Writes the resting top to valuse[0] and its state to valuse[1]. The order matters: an upward
     * fling is checked first, then hiding at any velocity, then a downward fling, and only then
     * the nearest resting point.
     */
    private void calculateTopAndTargetState(View releasedChild, float xvel, float yvel,
            int[] valuse) {
        int top;
        int targetState;

        Object[] objects = new Object[]{
                releasedChild, new Float(xvel), new Float(yvel), valuse
        };
        PatchProxyResult proxy = PatchProxy.proxy(objects, this, changeQuickRedirect, false,
                31698, new Class[]{View.class, Float.TYPE, Float.TYPE, int[].class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        // A fling needs a vertical speed above mMinimumVelocity and larger than the horizontal
        // speed; an upward one ends expanded or anchored.
        if (yvel < 0 && Math.abs(yvel) > mMinimumVelocity &&
                (Math.abs(yvel) > Math.abs(xvel))) {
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
        } else if (yvel > 0 && Math.abs(yvel) > mMinimumVelocity &&
                (Math.abs(yvel) > Math.abs(xvel))) {
            if (shouldCollapse(releasedChild, yvel)) {
                top = mMaxOffset;
                targetState = STATE_COLLAPSED;
            } else if (shouldArchor(releasedChild, yvel)) {
                top = mAnchorOffset;
                targetState = STATE_ANCHORED;
            } else {
                top = mMinOffset;
                targetState = STATE_EXPANDED;
            }
        } else {
            // The nearest resting point wins, with min 300, anchor 900 and max 1400: top 1100 is
            // 800, 300 and 200 away, so it anchors; top 1200 is 900, 200 and 300 away, so the
            // anchor loses and it collapses. Equal distances leave the anchor, and a tie between
            // expanded and collapsed picks collapsed.
            int currentTop = releasedChild.getTop();

            int expandDistabce = Math.abs(currentTop - mMinOffset);
            int collapseDistance = Math.abs(currentTop - mMaxOffset);
            int archorDistance = Math.abs(currentTop - mAnchorOffset);
            top = mAnchorOffset;
            targetState = STATE_ANCHORED;
            if ((mAnchorOffset <= mMinOffset)// 如果有做大小修改，应对有屏幕有anchore导致高度不够
                    || (archorDistance >= expandDistabce)
                    || (archorDistance >= collapseDistance)) {
                if (expandDistabce < collapseDistance) {
                    top = mMinOffset;
                    targetState = STATE_EXPANDED;
                } else {
                    top = mMaxOffset;
                    targetState = STATE_COLLAPSED;
                }
            }
        }
        valuse[0] = top;
        valuse[1] = targetState;
    }

    private float getYVelocity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                31704, new Class[]{}, float.class);
        if (proxy.isSupported) {
            return (float) proxy.result;
        }

        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        return mVelocityTracker.getYVelocity(mActivePointerId);
    }

    /**
     * Static entry point used by mDragCallback; it delegates to the private calculation on the
     * given behavior.
     */
    public static void calculateTargetStateStatic(ViewPagerBottomSheetBehavior behavior,
            View releasedChild, float xvel, float yvel, int[] valuse) {
        behavior.calculateTopAndTargetState(releasedChild, xvel, yvel, valuse);
    }

}
