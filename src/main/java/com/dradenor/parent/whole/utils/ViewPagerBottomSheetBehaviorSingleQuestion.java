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
import com.dradenor.parent.whole.activity.PicSearchActivity;
import com.dradenor.parent.whole.activity.PicSearchBottomSheetCallback;
import display.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * V is the sheet view; it is held only through a WeakReference set in onLayoutChild, so until the
 * first layout mViewRef is null and setState just records the requested state.
 */
public class ViewPagerBottomSheetBehaviorSingleQuestion<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Passed to each PatchProxy.proxy call in this class together with that method's own numeric
     * id; the method body runs only when the proxy does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to setPeekHeight to make onLayoutChild derive the peek height from the parent size;
     * getPeekHeight returns this value while auto mode is on.
     */
    public static final int PEEK_HEIGHT_AUTO = -1;
    /**
     * State codes kept in mState: 1 dragging and 2 settling are transient, while 3 expanded (top
     * mMinOffset), 4 collapsed (top mMaxOffset), 5 hidden (top mParentHeight) and 6 anchored (top
     * mAnchorOffset) are the rests that setState and onLayoutChild can target; several checks
     * below compare against the literals 1 and 2.
     */
    public static final int STATE_ANCHORED = 6;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_SETTLING = 2;
    /**
     * Release velocities in px/s are multiplied by these factors to project how far the sheet
     * would travel: COLLAPSE_FRICTION in shouldCollapse and shouldArchor, EXPAND_FRICTION in
     * shouldExpand, HIDE_FRICTION with HIDE_THRESHOLD in shouldHide.
     */
    private static final float COLLAPSE_FRICTION = 0.02f;
    private static final float EXPAND_FRICTION = 0.02f;
    private static final float HIDE_FRICTION = 0.1f;
    private static final float HIDE_THRESHOLD = 0.5f;
    /**
     * Minimum |dy| in pixels before onNestedPreScroll starts moving the sheet; once passed,
     * mCanScrollY lets later small deltas through as well.
     */
    private static final int Y_THRESHHOLD = 3;
    /**
     * When false, every touch and nested scroll handler declines, so the sheet moves only through
     * setState; the instance initializer sets it true.
     */
    private boolean mAllowUserDragging;
    /**
     * Top offset of the anchored rest, changed only through setAnchorOffset; it starts at 0, and
     * the anchor counts as usable only while it lies below mMinOffset, that is, has a larger
     * value.
     */
    private int mAnchorOffset;
    private BottomSheetCallback mCallback;
    private float mMaximumVelocity;
    private float mMinimumVelocity;
    private int mPeekHeight;
    private int mPeekHeightMin;
    /**
     * Distance of 65 dp, converted by DensityUtils.dpToPx, that a projected release must pass
     * beyond the anchor before shouldExpand or shouldCollapse leave it; shouldArchor compares
     * against it as an absolute top instead.
     */
    private int mSlideOffset;
    private VelocityTracker mVelocityTracker;
    /**
     * Gate for the collapsed rest on release: while false, releases that would collapse stop at
     * the anchor or expand instead; setStateInternal calls setCouldCollapsed(false) on the
     * activity's bottomSheet when the collapsed state is reached.
     */
    private boolean couldCollapsed;
    boolean mHideable;
    private boolean mPeekHeightAuto;
    private boolean mSkipAnchored;
    private boolean mSkipCollapsed;
    /**
     * Current state code; starts as STATE_HIDDEN and is written mostly through setStateInternal,
     * except by setState before layout, by onRestoreInstanceState and by the anchor fallback in
     * onLayoutChild, none of which notify the callback.
     */
    int mState;
    /**
     * Scrolling view inside the sheet whose touches and nested scrolls get special handling;
     * refreshed by findScrollingChild at each layout and by invalidateScrollingChild.
     */
    WeakReference<View> mNestedScrollingChildRef;
    WeakReference<V> mViewRef;
    private boolean mNestedScrolled;
    /**
     * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; later MOVE events in both touch
     * handlers measure the touch slop against it.
     */
    private int mInitialY;
    ViewDragHelper mViewDragHelper;
    /**
     * True from a DOWN inside the scrolling child until UP or CANCEL; while set, tryCaptureView
     * refuses, so the child keeps the gesture.
     */
    boolean mTouchingScrollingChild;
    /**
     * Latched by the first nested pre-scroll larger than Y_THRESHHOLD and cleared only in the
     * settle path of onStopNestedScroll.
     */
    private boolean mCanScrollY;
    /**
     * Set when a gesture starts outside the sheet without hitting the scrolling child, or while
     * the sheet is not shown or dragging is off; it blocks interception and makes onTouchEvent
     * return false.
     */
    private boolean mIgnoreEvents;
    /**
     * When true, onLayoutChild and setAnchorOffset pin mMinOffset to mAnchorOffset, so the anchor
     * becomes the highest position the sheet can reach.
     */
    private boolean mDisableExpanded;
    /**
     * Parent height from the last layout, also used as the top of the hidden rest.
     */
    int mParentHeight;
    /**
     * Expanded top, the highest the sheet may go; onLayoutChild keeps it at least
     * PicSearchActivity.BOTTOM_MARGIN.
     */
    int mMinOffset;
    /**
     * Collapsed top, the lowest rest short of hiding; after a layout it is never less than
     * mMinOffset.
     */
    int mMaxOffset;
    /**
     * Pointer id of the touch that began on the scrolling child, or -1; reset() clears it on each
     * DOWN, and the velocity lookups and tryCaptureView read it.
     */
    int mActivePointerId;

    /**
     * Reads the peek height, hideable flag and skip-collapsed flag from indexes 7, 6 and 9 of the
     * styled attribute array; the anchor, mSkipAnchored and the dragging flags are not taken from
     * attributes.
     */
    public ViewPagerBottomSheetBehaviorSingleQuestion(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        TypedArray localTypedArray = context.obtainStyledAttributes(paramAttributeSet, new int[]{16843840, 2130968671, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968691, 2130968692, 2130968693, 2130969067, 2130969783, 2130969786});
        TypedValue typedValue = localTypedArray.peekValue(7);
        // A missing attribute or a real dimension goes through getDimensionPixelSize with -1 as
        // the fallback, so a missing value also ends in auto mode; a raw data value of -1 selects
        // auto directly.
        if ((typedValue == null) || (typedValue.data != -1)) {
            setPeekHeight(localTypedArray.getDimensionPixelSize(7, -1));
        } else {
            setPeekHeight(typedValue.data);
        }
        setHideable(localTypedArray.getBoolean(6, false));
        setSkipCollapsed(localTypedArray.getBoolean(9, false));
        localTypedArray.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // Fling detection uses this fixed 175 dp floor rather than a system minimum fling
        // velocity; only the maximum is taken from ViewConfiguration.
        mMinimumVelocity = DensityUtils.dpToPx(175.0f);
        mSlideOffset = DensityUtils.dpToPx(65.0f);
    }

    /**
     * Static way to read the private callback field from code that holds a behavior instance.
     */
    public static BottomSheetCallback getCallback(com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehaviorSingleQuestion paramViewPagerBottomSheetBehaviorSingleQuestion) {
        return paramViewPagerBottomSheetBehaviorSingleQuestion.mCallback;
    }

    /**
     * Static bridge that the drag callback's onViewReleased uses to reach the private
     * calculateTopAndTargetState.
     */
    public static void computeTopAndTargetState(com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehaviorSingleQuestion paramViewPagerBottomSheetBehaviorSingleQuestion, View paramView, float paramFloat1, float paramFloat2, int[] paramArrayOfInt) {
        paramViewPagerBottomSheetBehaviorSingleQuestion.calculateTopAndTargetState(paramView, paramFloat1, paramFloat2, paramArrayOfInt);
    }

    /**
     * Chooses where a released sheet should rest, writing its top into paramArrayOfInt[0] and its
     * state into paramArrayOfInt[1], so the array needs at least two slots; paramFloat1 and
     * paramFloat2 are the x and y velocities in px/s, with negative y meaning upward. A mostly
     * vertical fling faster than mMinimumVelocity decides by direction, a hideable sheet that
     * shouldHide accepts hides, and anything else goes to the nearest rest.
     */
    private void calculateTopAndTargetState(View paramView, float paramFloat1, float paramFloat2, int[] paramArrayOfInt) {
        if (PatchProxy.proxy(new Object[]{paramView, Float.valueOf(paramFloat1), Float.valueOf(paramFloat2), paramArrayOfInt}, this, changeQuickRedirect, false, 31774, new Class[]{View.class, float.class, float.class, int[].class}, void.class).isSupported) {
            return;
        }
        int i = mMinOffset;
        int j = STATE_EXPANDED;
        // Fast upward fling: shouldExpand decides between the expanded top and the anchor.
        if ((paramFloat2 < 0.0f) && (Math.abs(paramFloat2) > mMinimumVelocity) && (Math.abs(paramFloat2) > Math.abs(paramFloat1))) {
            if (shouldExpand(paramView, paramFloat2)) {
                i = mMinOffset;
                j = STATE_EXPANDED;
            } else {
                i = mAnchorOffset;
                j = STATE_ANCHORED;
            }
        } else if ((mHideable) && (shouldHide(paramView, paramFloat2))) {
            i = mParentHeight;
            j = STATE_HIDDEN;
        } else if ((paramFloat2 > 0.0f) && (Math.abs(paramFloat2) > mMinimumVelocity) && (Math.abs(paramFloat2) > Math.abs(paramFloat1))) {
            if (shouldCollapse(paramView, paramFloat2)) {
                if (couldCollapsed) {
                    i = mMaxOffset;
                    j = STATE_COLLAPSED;
                } else if ((mSkipAnchored) || (mMinOffset >= mAnchorOffset)) {
                    i = mMinOffset;
                    j = STATE_EXPANDED;
                } else {
                    i = mAnchorOffset;
                    j = STATE_ANCHORED;
                }
            } else {
                if (shouldArchor(paramView, paramFloat2)) {
                    i = mAnchorOffset;
                    j = STATE_ANCHORED;
                } else {
                    i = mMinOffset;
                    j = STATE_EXPANDED;
                }
            }
        } else {
            // Slow or mostly horizontal release: the nearest rest wins, and the anchor competes
            // only when it lies below mMinOffset. With min 200, anchor 1000, max 1600 and top 900
            // the distances are 700, 100 and 700, so the sheet anchors; at top 500 they are 300,
            // 500 and 1100, so it expands. A tie between expanded and collapsed goes to the
            // collapse branch.
            int m = paramView.getTop();
            int k = Math.abs(m - mMinOffset);
            int n = Math.abs(m - mMaxOffset);
            // j briefly holds the distance to the anchor before it is overwritten with a state
            // code.
            j = Math.abs(m - mAnchorOffset);
            if ((mAnchorOffset > mMinOffset) && (j < k) && (j < n)) {
                i = mAnchorOffset;
                j = STATE_ANCHORED;
            } else if (k < n) {
                i = mMinOffset;
                j = STATE_EXPANDED;
            } else {
                // While couldCollapsed is false, a sheet that would collapse stops at the anchor
                // instead, or expands when there is no usable anchor.
                if (couldCollapsed) {
                    i = mMaxOffset;
                    j = STATE_COLLAPSED;
                } else if ((mSkipAnchored) || (mMinOffset >= mAnchorOffset)) {
                    i = mMinOffset;
                    j = STATE_EXPANDED;
                } else {
                    i = mAnchorOffset;
                    j = STATE_ANCHORED;
                }

            }
        }
        paramArrayOfInt[0] = i;
        paramArrayOfInt[1] = j;
    }

    /**
     * Returns the behavior attached to a CoordinatorLayout child and throws
     * IllegalArgumentException if the view is not in a CoordinatorLayout or carries another
     * behavior type; the cast to the caller's V is unchecked.
     */
    public static <V extends View> ViewPagerBottomSheetBehaviorSingleQuestion<V> from(V paramV) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramV}, null, changeQuickRedirect, true, 31783, new Class[]{View.class}, ViewPagerBottomSheetBehaviorSingleQuestion.class);
        if (result.isSupported) {
            return (ViewPagerBottomSheetBehaviorSingleQuestion<V>) result.result;
        }
        ViewGroup.LayoutParams layoutParams = paramV.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior localBehavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (localBehavior instanceof ViewPagerBottomSheetBehaviorSingleQuestion) {
                return (ViewPagerBottomSheetBehaviorSingleQuestion<V>) localBehavior;
            } else {
                throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
            }
        } else {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
    }

    /**
     * Vertical speed of the active pointer in px/s (units of 1000 ms), capped at mMaximumVelocity;
     * mVelocityTracker must already exist.
     */
    private float getYVelocity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31780, new Class[0], float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        return mVelocityTracker.getYVelocity(mActivePointerId);
    }

    /**
     * Runs on every ACTION_DOWN, so each gesture starts with no active pointer and no old
     * movement; the tracker is recycled, and the touch handlers obtain a new one right after.
     */
    private void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31773, new Class[0], void.class).isSupported) {
            mActivePointerId = -1;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }

    /**
     * Reports the new top and a progress fraction to the callback. For tops up to mMaxOffset the
     * fraction uses the collapsed-to-anchor span: with max 1600 and anchor 1000, top 1300 gives
     * 0.5, the anchor gives 1.0 and higher positions exceed 1. Below mMaxOffset it turns negative
     * toward the hidden top: with parent 2000, top 1800 gives -200/400 = -0.5. Nothing is sent
     * before layout or without a callback.
     */
    public void dispatchOnSlide(int paramInt) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31782, new Class[]{int.class}, void.class).isSupported) {
            View localView = null;
            if (mViewRef != null) {
                localView = (View) mViewRef.get();
            }
            if ((localView != null) && (mCallback != null)) {
                if (paramInt > mMaxOffset) {
                    mCallback.onSlide(localView, paramInt, (mMaxOffset - paramInt) / (float) (mParentHeight - mMaxOffset));
                } else {
                    mCallback.onSlide(localView, paramInt, (mMaxOffset - paramInt) / (float) (mMaxOffset - mAnchorOffset));
                }
            }
        }
    }

    @VisibleForTesting
    public View findScrollingChild(View paramView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 31779, new Class[]{View.class}, View.class);
        if (!result.isSupported) {
            if (ViewCompat.isNestedScrollingEnabled(paramView)) {
                return paramView;
            }
            // Checked before the general ViewGroup branch, so pages other than the current one are
            // never searched.
            if ((paramView instanceof ViewPager)) {
                paramView = ViewPagerUtils.getCurrentView((ViewPager) paramView);
                if (paramView == null) {
                    return null;
                }
                paramView = findScrollingChild(paramView);
                if (paramView != null) {
                    return paramView;
                }
            } else if ((paramView instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) paramView;
                int j = viewGroup.getChildCount();
                for (int i = 0; i < j; i += 1) {
                    View localView = findScrollingChild(viewGroup.getChildAt(i));
                    if (localView != null) {
                        return localView;
                    }
                }
            }
            return null;
        }
        return (View) result.result;
    }

    public boolean getAllowUserDragging() {
        return mAllowUserDragging;
    }

    public final int getAnchorOffset() {
        return mAnchorOffset;
    }

    public final int getPeekHeight() {
        // While auto mode is on this returns PEEK_HEIGHT_AUTO, not the height onLayoutChild
        // computed.
        if (mPeekHeightAuto) {
            return -1;
        }
        return mPeekHeight;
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

    /**
     * Repeats findScrollingChild on the sheet for when the current ViewPager page changes between
     * layouts; if nothing is found the previous reference stays, and before the first layout
     * nothing happens.
     */
    public void invalidateScrollingChild() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31768, new Class[0], void.class).isSupported) {
            if (mViewRef != null) {
                View localView = findScrollingChild((View) mViewRef.get());
                if (localView != null) {
                    mNestedScrollingChildRef = new WeakReference(localView);
                }
            }
        }
    }

    public boolean isDisableExpanded() {
        return mDisableExpanded;
    }

    public boolean isHideable() {
        return mHideable;
    }

    /**
     * Decides whether the sheet takes a touch sequence away from its children. DOWN resets
     * tracking, stores mInitialY and notes whether the scrolling child was hit; the ViewDragHelper
     * then gets the first say, and a MOVE outside the scrolling child that travels past the touch
     * slop also intercepts.
     */
    public boolean onInterceptTouchEvent(CoordinatorLayout paramCoordinatorLayout, V paramV, MotionEvent paramMotionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramCoordinatorLayout, paramV, paramMotionEvent}, this, changeQuickRedirect, false, 31763, new Class[]{CoordinatorLayout.class, View.class, MotionEvent.class}, boolean.class);
        if (!result.isSupported) {
            if ((paramV.isShown()) && (mAllowUserDragging)) {
                int i = paramMotionEvent.getActionMasked();
                View localObject1;
                // The reset comes before the DOWN is added, so the tracker holds only this
                // gesture's movement.
                if (i == 0) {
                    reset();
                }
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(paramMotionEvent);
                if (i != 0) {
                    // UP (1) and CANCEL (3) end the gesture; an ignored sequence stops here and
                    // the flag is cleared for the next one.
                    if ((i == 1) || (i == 3)) {
                        mTouchingScrollingChild = false;
                        mActivePointerId = -1;
                        if (mIgnoreEvents) {
                            mIgnoreEvents = false;
                            return false;
                        }
                    }
                } else {
                    int j = (int) paramMotionEvent.getX();
                    mInitialY = ((int) paramMotionEvent.getY());
                    if (mNestedScrollingChildRef != null) {
                        localObject1 = (View) mNestedScrollingChildRef.get();
                    } else {
                        localObject1 = null;
                    }
                    // A DOWN on the scrolling child records its pointer, which tryCaptureView uses
                    // to let an expanded sheet's content scroll first.
                    if ((localObject1 != null) && (paramCoordinatorLayout.isPointInChildBounds((View) localObject1, j, mInitialY))) {
                        mActivePointerId = paramMotionEvent.getPointerId(paramMotionEvent.getActionIndex());
                        mTouchingScrollingChild = true;
                    }
                    boolean bool;
                    // Because reset() has just cleared the pointer, -1 means the DOWN missed the
                    // scrolling child; if it also missed the sheet, the rest of the sequence is
                    // ignored.
                    if ((mActivePointerId == -1) && (!paramCoordinatorLayout.isPointInChildBounds(paramV, j, mInitialY))) {
                        bool = true;
                    } else {
                        bool = false;
                    }
                    mIgnoreEvents = bool;
                }
                // mViewDragHelper is created in onLayoutChild, so a layout must happen before the
                // first touch reaches here.
                if ((!mIgnoreEvents) && (mViewDragHelper.shouldInterceptTouchEvent(paramMotionEvent))) {
                    return true;
                }
                if (mNestedScrollingChildRef != null) {
                    localObject1 = (View) mNestedScrollingChildRef.get();
                } else {
                    localObject1 = null;
                }
                boolean bool = i == 2;
                // On MOVE (2) outside the scrolling child, the sheet takes the gesture once the
                // vertical distance from the first touch exceeds the touch slop. State 1 is dragging.
                if ((bool) && (localObject1 != null) && (!mIgnoreEvents) && (mState != 1)) {
                    i = (int) paramMotionEvent.getX();
                    int j = (int) paramMotionEvent.getY();
                    if ((!paramCoordinatorLayout.isPointInChildBounds((View) localObject1, i, j)) && (Math.abs(mInitialY - paramMotionEvent.getY()) > mViewDragHelper.getTouchSlop())) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            // Not shown or dragging off: the gesture is marked ignored so onTouchEvent declines it
            // too.
            mIgnoreEvents = true;
            return false;
        }
        return (Boolean) result.result;
    }

    /**
     * Lays out the sheet, recomputes every offset and places the sheet for mState; the top before
     * layout is kept so a sheet in mid-drag or mid-settle stays where it was.
     */
    public boolean onLayoutChild(CoordinatorLayout paramCoordinatorLayout, V paramV, int paramInt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramCoordinatorLayout, paramV, Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31762, new Class[]{CoordinatorLayout.class, View.class, int.class}, boolean.class);
        if (!result.isSupported) {
            // Passes fitsSystemWindows on to the sheet when the parent has it, so both handle
            // insets alike.
            if ((ViewCompat.getFitsSystemWindows(paramCoordinatorLayout)) && (!ViewCompat.getFitsSystemWindows(paramV))) {
                ViewCompat.setFitsSystemWindows(paramV, true);
            }
            mViewRef = new WeakReference(paramV);
            // The scrolling child is looked up again at every layout, so a ViewPager page change
            // is picked up on the next layout.
            mNestedScrollingChildRef = new WeakReference(findScrollingChild(paramV));
            int i = paramV.getTop();
            paramCoordinatorLayout.onLayoutChild(paramV, paramInt);
            mParentHeight = paramCoordinatorLayout.getHeight();
            if (mPeekHeightAuto) {
                if (mPeekHeightMin == 0) {
                    mPeekHeightMin = paramCoordinatorLayout.getResources().getDimensionPixelSize(2131165432);
                }
                // Auto peek is the parent height minus a 16:9 area of the parent width, but at
                // least mPeekHeightMin, read once from a dimension resource; with parent 2000 and
                // width 1080, 1080*9/16 is 607 in integer math, giving 1393.
                paramInt = Math.max(mPeekHeightMin, mParentHeight - paramCoordinatorLayout.getWidth() * 9 / 16);
            } else {
                paramInt = mPeekHeight;
            }
            // The expanded top puts the sheet's bottom at the parent's bottom but never above
            // PicSearchActivity.BOTTOM_MARGIN; with expansion disabled the anchor takes its place.
            mMinOffset = Math.max(PicSearchActivity.BOTTOM_MARGIN, mParentHeight - paramV.getHeight());
            if (mDisableExpanded) {
                mMinOffset = mAnchorOffset;
            }
            // The collapsed top leaves the peek height visible and is clamped to be no higher than
            // the expanded top, keeping mMinOffset <= mMaxOffset.
            mMaxOffset = Math.max(mParentHeight - paramInt, mMinOffset);
            // Each offset is added to the top CoordinatorLayout has just given the child, so it
            // lands exactly on the target only when that layout put the top at 0. A hidden state
            // on a non-hideable sheet gets no offset.
            if (mState == STATE_EXPANDED) {
                ViewCompat.offsetTopAndBottom(paramV, mMinOffset);
            } else if ((mHideable) && (mState == STATE_HIDDEN)) {
                ViewCompat.offsetTopAndBottom(paramV, mParentHeight);
            } else if (mState == STATE_COLLAPSED) {
                ViewCompat.offsetTopAndBottom(paramV, mMaxOffset);
            } else if ((mState == 1) || (mState == 2)) {
                ViewCompat.offsetTopAndBottom(paramV, i - paramV.getTop());
            } else if (mState == STATE_ANCHORED) {
                // An anchor at or above the expanded top is unusable, so the state becomes
                // expanded directly, without a callback.
                if (mAnchorOffset > mMinOffset) {
                    ViewCompat.offsetTopAndBottom(paramV, mAnchorOffset);
                } else {
                    mState = STATE_EXPANDED;
                    ViewCompat.offsetTopAndBottom(paramV, mMinOffset);
                }
            }
            // The drag helper is created once, on the first layout, with mDragCallback.
            if (mViewDragHelper == null) {
                mViewDragHelper = ViewDragHelper.create(paramCoordinatorLayout, mDragCallback);
            }
            return true;
        }
        return (Boolean) result.result;
    }

    /**
     * Claims flings from the scrolling child while the sheet is not expanded, so the content does
     * not fling then; when expanded the default behavior decides. Flings from other views, or with
     * dragging off, are not claimed.
     */
    public boolean onNestedPreFling(CoordinatorLayout paramCoordinatorLayout, V paramV, View paramView, float paramFloat1, float paramFloat2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramCoordinatorLayout, paramV, paramView, Float.valueOf(paramFloat1), Float.valueOf(paramFloat2)}, this, changeQuickRedirect, false, 31767, new Class[]{CoordinatorLayout.class, View.class, View.class, float.class, float.class}, boolean.class);
        if (!result.isSupported) {
            if (!mAllowUserDragging) {
                return false;
            }
            View scrollingChild;
            if (mNestedScrollingChildRef != null) {
                scrollingChild = (View) mNestedScrollingChildRef.get();
            } else {
                scrollingChild = null;
            }
            if ((paramView == scrollingChild) && ((mState != STATE_EXPANDED) || (super.onNestedPreFling(paramCoordinatorLayout, paramV, paramView, paramFloat1, paramFloat2)))) {
                return true;
            }
            return false;
        }
        return (Boolean) result.result;
    }

    /**
     * Moves the sheet with the scrolling child's scroll deltas before the child uses them. dy > 0
     * raises the sheet up to mMinOffset and consumes only what it used, so at the expanded top the
     * child scrolls; dy < 0 lowers it only when the child is already at its top, down to
     * mMaxOffset unless the sheet is hideable. Every move reports through dispatchOnSlide and sets
     * mNestedScrolled for onStopNestedScroll.
     */
    public void onNestedPreScroll(CoordinatorLayout paramCoordinatorLayout, V paramV, View paramView, int paramInt1, int paramInt2, int[] paramArrayOfInt) {
        if (!PatchProxy.proxy(new Object[]{paramCoordinatorLayout, paramV, paramView, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramArrayOfInt}, this, changeQuickRedirect, false, 31765, new Class[]{CoordinatorLayout.class, View.class, View.class, int.class, int.class, int[].class}, void.class).isSupported) {
            if (mAllowUserDragging) {
                View scrollingChild;
                if (mNestedScrollingChildRef != null) {
                    scrollingChild = (View) mNestedScrollingChildRef.get();
                } else {
                    scrollingChild = null;
                }
                // Deltas of up to Y_THRESHHOLD pixels are ignored until one larger delta latches
                // mCanScrollY.
                if ((paramView == scrollingChild) && ((Math.abs(paramInt2) > Y_THRESHHOLD) || (mCanScrollY))) {
                    mCanScrollY = true;
                    paramInt1 = paramV.getTop();
                    int newTop = paramInt1 - paramInt2;
                    if (paramInt2 > 0) {
                        // With top 500, min 200 and dy 400, newTop is 100, so 300 is consumed, the
                        // sheet stops at 200 and the remaining 100 is left for the child.
                        if (newTop < mMinOffset) {
                            paramArrayOfInt[1] = (paramInt1 - mMinOffset);
                            ViewCompat.offsetTopAndBottom(paramV, -paramArrayOfInt[1]);
                            setStateInternal(STATE_EXPANDED);
                        } else {
                            paramArrayOfInt[1] = paramInt2;
                            ViewCompat.offsetTopAndBottom(paramV, -paramInt2);
                            setStateInternal(STATE_DRAGGING);
                        }
                    } else if ((paramInt2 < 0) && (!paramView.canScrollVertically(-1))) {
                        // A hideable sheet is not clamped here, so it can be pulled below the
                        // collapsed top toward hiding.
                        if ((newTop > mMaxOffset) && (!mHideable)) {
                            paramArrayOfInt[1] = (paramInt1 - mMaxOffset);
                            ViewCompat.offsetTopAndBottom(paramV, -paramArrayOfInt[1]);
                            setStateInternal(STATE_COLLAPSED);
                        } else {
                            paramArrayOfInt[1] = paramInt2;
                            ViewCompat.offsetTopAndBottom(paramV, -paramInt2);
                            setStateInternal(STATE_DRAGGING);
                        }
                    }
                    dispatchOnSlide(paramV.getTop());
                    mNestedScrolled = true;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Restores the saved state code; dragging and settling come back as collapsed, since neither a
     * gesture nor an animation survives, and the next onLayoutChild places the sheet.
     */
    public void onRestoreInstanceState(CoordinatorLayout paramCoordinatorLayout, V paramV, Parcelable paramParcelable) {
        if (!PatchProxy.proxy(new Object[]{paramCoordinatorLayout, paramV, paramParcelable}, this, changeQuickRedirect, false, 31761, new Class[]{CoordinatorLayout.class, View.class, Parcelable.class}, void.class).isSupported) {
            SavedState savedState = (SavedState) paramParcelable;
            super.onRestoreInstanceState(paramCoordinatorLayout, paramV, savedState.getSuperState());
            if ((savedState.state == STATE_DRAGGING) || (savedState.state == STATE_SETTLING)) {
                mState = STATE_COLLAPSED;
            } else {
                mState = savedState.state;
            }
        }
    }

    /**
     * Saves only mState beside the superclass state; offsets are recomputed at layout.
     */
    public Parcelable onSaveInstanceState(CoordinatorLayout paramCoordinatorLayout, V paramV) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramCoordinatorLayout, paramV}, this, changeQuickRedirect, false, 31760, new Class[]{CoordinatorLayout.class, View.class}, Parcelable.class);
        if (!result.isSupported) {
            return new SavedState(super.onSaveInstanceState(paramCoordinatorLayout, paramV), mState);
        }
        return (Parcelable) result.result;
    }

    /**
     * Accepts only nested scrolls that include the vertical axis bit (2,
     * ViewCompat.SCROLL_AXIS_VERTICAL) and clears mNestedScrolled, so onStopNestedScroll settles
     * only after a scroll that moved the sheet; this method has no proxy check.
     */
    public boolean onStartNestedScroll(CoordinatorLayout paramCoordinatorLayout, V paramV, View paramView1, View paramView2, int paramInt) {
        if (!mAllowUserDragging) {
            return false;
        }
        mNestedScrolled = false;
        return (paramInt & 2) != 0;
    }

    /**
     * Ends a nested scroll: a sheet already at mMinOffset is declared expanded at once; otherwise,
     * if the scrolling child moved it, the last touch velocity picks a rest through
     * calculateTopAndTargetState and the sheet slides there.
     */
    public void onStopNestedScroll(CoordinatorLayout paramCoordinatorLayout, V paramV, View paramView) {
        if (!PatchProxy.proxy(new Object[]{paramCoordinatorLayout, paramV, paramView}, this, changeQuickRedirect, false, 31766, new Class[]{CoordinatorLayout.class, View.class, View.class}, void.class).isSupported) {
            if (mAllowUserDragging) {
                if (paramV.getTop() == mMinOffset) {
                    setStateInternal(STATE_EXPANDED);
                    return;
                }
                if ((mNestedScrollingChildRef != null) && (paramView == mNestedScrollingChildRef.get()) && (mNestedScrolled)) {
                    // The velocity comes from the tracker fed by the touch handlers, for
                    // mActivePointerId, which is the pointer that touched the scrolling child.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float f1 = mVelocityTracker.getXVelocity(mActivePointerId);
                    float f2 = mVelocityTracker.getYVelocity(mActivePointerId);
                    int[] arrayOfInt = new int[2];
                    calculateTopAndTargetState(paramV, f1, f2, arrayOfInt);
                    int i = arrayOfInt[0];
                    int j = arrayOfInt[1];
                    // smoothSlideViewTo returns false when the sheet is already at the target top,
                    // and the target state is then set directly; otherwise SettleRunnable finishes
                    // the slide and sets it.
                    if (mViewDragHelper.smoothSlideViewTo(paramV, paramV.getLeft(), i)) {
                        setStateInternal(STATE_SETTLING);
                        ViewCompat.postOnAnimation(paramV, new com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehaviorSingleQuestion.SettleRunnable(paramV, j));
                    } else {
                        setStateInternal(j);
                    }
                    mNestedScrolled = false;
                    mCanScrollY = false;
                    return;
                }
                return;
            }
        }
    }

    /**
     * Feeds touches the sheet has taken into the drag helper and the velocity tracker. A DOWN
     * while dragging is claimed at once, and a MOVE past the touch slop from mInitialY captures
     * the sheet directly, which bypasses the refusals in tryCaptureView. Events are claimed unless
     * the gesture is ignored.
     */
    public boolean onTouchEvent(CoordinatorLayout paramCoordinatorLayout, V paramV, MotionEvent paramMotionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramCoordinatorLayout, paramV, paramMotionEvent}, this, changeQuickRedirect, false, 31764, new Class[]{CoordinatorLayout.class, View.class, MotionEvent.class}, boolean.class);
        if (!result.isSupported) {
            if ((paramV.isShown()) && (mAllowUserDragging)) {
                int i = paramMotionEvent.getActionMasked();
                if ((mState == 1) && (i == 0)) {
                    return true;
                }
                if (mViewDragHelper != null) {
                    mViewDragHelper.processTouchEvent(paramMotionEvent);
                }
                if (i == 0) {
                    reset();
                }
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(paramMotionEvent);
                if ((i == 2) && (!mIgnoreEvents) && (Math.abs(mInitialY - paramMotionEvent.getY()) > mViewDragHelper.getTouchSlop())) {
                    mViewDragHelper.captureChildView(paramV, paramMotionEvent.getPointerId(paramMotionEvent.getActionIndex()));
                }
                // true ^ mIgnoreEvents equals !mIgnoreEvents.
                return true ^ mIgnoreEvents;
            }
            return false;
        }
        return (Boolean) result.result;
    }

    /**
     * Checked at the start of every touch and nested scroll handler.
     */
    public void setAllowUserDragging(boolean paramBoolean) {
        mAllowUserDragging = paramBoolean;
    }

    /**
     * Moves the anchored rest, and with expansion disabled the expanded top follows it. If the
     * sheet is anchored, the state is first set to settling so that setState(STATE_ANCHORED) is
     * not dropped as unchanged and the sheet slides to the new anchor; an unchanged value does
     * nothing.
     */
    public final void setAnchorOffset(int paramInt) {
        if ((!PatchProxy.proxy(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31770, new Class[]{int.class}, void.class).isSupported) &&
                (mAnchorOffset != paramInt)) {
            mAnchorOffset = paramInt;
            if (mDisableExpanded) {
                mMinOffset = paramInt;
            }
            if (mState == STATE_ANCHORED) {
                setStateInternal(STATE_SETTLING);
                setState(STATE_ANCHORED);
            }
        }
    }

    /**
     * Replaces any earlier callback; null stops both slide reports and the state handling in
     * setStateInternal.
     */
    public void setBottomSheetCallback(BottomSheetCallback paramBottomSheetCallback) {
        mCallback = paramBottomSheetCallback;
    }

    /**
     * Must be true at release for the collapsed rest to be chosen; setStateInternal turns it off
     * through the activity's bottomSheet once the collapsed state is reached.
     */
    public void setCouldCollapsed(boolean paramBoolean) {
        couldCollapsed = paramBoolean;
    }

    /**
     * Takes effect at the next onLayoutChild or setAnchorOffset, which pin mMinOffset to the
     * anchor.
     */
    public void setDisableExpanded(boolean paramBoolean) {
        mDisableExpanded = paramBoolean;
    }

    /**
     * Read live by the drag clamp, nested scrolls and release logic; setStateInternal sets it
     * false through the activity's bottomSheet when expanded or anchored is reached.
     */
    public void setHideable(boolean paramBoolean) {
        mHideable = paramBoolean;
    }

    /**
     * PEEK_HEIGHT_AUTO turns on auto mode; any other value fixes the peek, stored as no lower than
     * 0, and updates mMaxOffset at once from the last parent height. An unchanged value returns
     * early. Only a collapsed sheet with a known view requests a new layout to move to the new
     * collapsed top; other states pick up the change at the next layout.
     */
    public final void setPeekHeight(int paramInt) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31769, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (paramInt == PEEK_HEIGHT_AUTO) {
            if (mPeekHeightAuto) {
                return;
            }
            mPeekHeightAuto = true;
        } else if ((mPeekHeightAuto) || (mPeekHeight != paramInt)) {
            mPeekHeightAuto = false;
            mPeekHeight = Math.max(0, paramInt);
            mMaxOffset = (mParentHeight - paramInt);
        } else {
            return;
        }
        if (mState == STATE_COLLAPSED) {
            if (mViewRef != null) {
                // paramInt is reused as a flag that is 0 when the sheet reference exists.
                paramInt = 0;
            } else {
                paramInt = 1;
            }
            View view;
            if (paramInt == 0) {
                view = mViewRef.get();
                if (view != null) {
                    view.requestLayout();
                }
            }
        }
    }

    public void setSkipAnchored(boolean paramBoolean) {
        mSkipAnchored = paramBoolean;
    }

    public void setSkipCollapsed(boolean paramBoolean) {
        mSkipCollapsed = paramBoolean;
    }

    /**
     * Animates to a rest state. Before the first layout it only records collapsed, expanded,
     * anchored or, for a hideable sheet, hidden, and silently drops other values. After layout,
     * when the parent has a pending layout and the view is attached, the settle is posted so it
     * runs after that layout refreshes the offsets; otherwise it starts at once. An equal state or
     * a collected view does nothing.
     */
    public final void setState(int paramInt) {
        if ((!PatchProxy.proxy(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31771, new Class[]{int.class}, void.class).isSupported) &&
                (paramInt != mState)) {
            if (mViewRef == null) {
                if ((paramInt == STATE_COLLAPSED) || (paramInt == STATE_EXPANDED) || (paramInt == STATE_ANCHORED) || ((mHideable) && (paramInt == STATE_HIDDEN))) {
                    mState = paramInt;
                }
            } else {
                View localView = mViewRef.get();
                if (localView == null) {
                    return;
                }
                ViewParent localViewParent = localView.getParent();
                Runnable local1 = null;
                if ((localViewParent != null) && (localViewParent.isLayoutRequested()) && (ViewCompat.isAttachedToWindow(localView))) {
                    local1 = new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31784, new Class[0], void.class).isSupported) {
                                return;
                            }
                            ViewPagerBottomSheetBehaviorSingleQuestion.this.startSettlingAnimation(localView, paramInt);
                        }
                    };
                }
                if (local1 != null) {
                    localView.post(local1);
                } else {
                    startSettlingAnimation(localView, paramInt);
                }
            }
        }
    }

    /**
     * Stores a new state and, when the view and callback exist, handles the change inline for
     * PicSearchActivity; the callback is cast without a check, so it must be a
     * PicSearchBottomSheetCallback. The activity's bottomSheetState is updated, expanded and
     * anchored make its sheet non-hideable, collapsed clears couldCollapsed, and expanded or
     * anchored also record a toState code and the server time and report them through
     * SheetStateStat. A repeated state is ignored.
     */
    public void setStateInternal(int paramInt) {
        if ((!PatchProxy.proxy(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31772, new Class[]{int.class}, void.class).isSupported) &&
                (mState != paramInt)) {
            mState = paramInt;
            View localView;
            if (mViewRef != null) {
                localView = mViewRef.get();
            } else {
                localView = null;
            }
            if ((localView != null) && (mCallback != null)) {
                PicSearchBottomSheetCallback localSearchBottomSheet = (PicSearchBottomSheetCallback) mCallback;
                PicSearchActivity activity = localSearchBottomSheet.activity;
                // This part is guarded by the callback's own proxy check and redirect field, not
                // the behavior's.
                if (!PatchProxy.proxy(new Object[]{localView, Integer.valueOf(paramInt)}, localSearchBottomSheet, PicSearchBottomSheetCallback.changeQuickRedirect, false, 31177, new Class[]{View.class, int.class}, void.class).isSupported) {
                    activity.bottomSheetState = paramInt;
                    if (paramInt == STATE_EXPANDED) {
                        ViewPagerBottomSheetBehaviorSingleQuestion behavior = activity.bottomSheet;
                        if (behavior != null) {
                            behavior.setHideable(false);
                        }
                    } else if (paramInt == STATE_ANCHORED) {
                        ViewPagerBottomSheetBehaviorSingleQuestion behavior = activity.bottomSheet;
                        if (behavior != null) {
                            behavior.setHideable(false);
                        }
                    } else if (paramInt == STATE_COLLAPSED) {
                        activity.bottomSheet.setCouldCollapsed(false);
                    }
                    // Returning after the expanded report only skips the anchored check, which
                    // cannot match in that case.
                    if (paramInt == STATE_EXPANDED) {
                        SheetStateStat.toState = 2;
                        SheetStateStat.reportTime = app.prefs.TimeUtils.getServerTimeMillis();
                        SheetStateStat.report(-1, activity.viewPager);
                        return;
                    }
                    if (paramInt == STATE_ANCHORED) {
                        SheetStateStat.toState = 4;
                        SheetStateStat.reportTime = app.prefs.TimeUtils.getServerTimeMillis();
                        SheetStateStat.report(-1, activity.viewPager);
                    }
                }
            }
        }
    }

    /**
     * Used when a fast downward fling will not collapse: anchors when the top projected with
     * COLLAPSE_FRICTION passes mSlideOffset measured from the parent's top, not from the anchor.
     * With mSlideOffset 195, top 300 and velocity 2000, 300 + 40 = 340 exceeds 195, so the sheet
     * anchors.
     */
    public boolean shouldArchor(View paramView, float paramFloat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramView, Float.valueOf(paramFloat)}, this, changeQuickRedirect, false, 31778, new Class[]{View.class, float.class}, boolean.class);
        if (!result.isSupported) {
            if (paramView.getTop() + COLLAPSE_FRICTION * paramFloat > mSlideOffset) {
                return true;
            }
            return false;
        }
        return (Boolean) result.result;
    }

    /**
     * True when there is no usable anchor (skipped, or not below mMinOffset), or when the
     * projected top passes the anchor by more than mSlideOffset. With anchor 1000, slide 195, top
     * 1100 and velocity 2000, 1100 + 40 = 1140 stays under 1195, so the sheet does not collapse.
     */
    public boolean shouldCollapse(View paramView, float paramFloat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramView, Float.valueOf(paramFloat)}, this, changeQuickRedirect, false, 31777, new Class[]{View.class, float.class}, boolean.class);
        if (!result.isSupported) {
            if ((mSkipAnchored) || (mMinOffset >= mAnchorOffset)) {
                return true;
            }
            if (paramView.getTop() + COLLAPSE_FRICTION * paramFloat > mAnchorOffset + mSlideOffset) {
                return true;
            }
            return false;
        }
        return (Boolean) result.result;
    }

    /**
     * For upward flings with negative velocity: true without a usable anchor, or when the
     * projected top rises above the anchor by more than mSlideOffset. With anchor 1000, slide 195,
     * top 900 and velocity -3000, 900 - 60 = 840 is not below 805, so the sheet anchors instead.
     */
    public boolean shouldExpand(View paramView, float paramFloat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramView, Float.valueOf(paramFloat)}, this, changeQuickRedirect, false, 31776, new Class[]{View.class, float.class}, boolean.class);
        if (!result.isSupported) {
            if ((mSkipAnchored) || (mMinOffset >= mAnchorOffset)) {
                return true;
            }
            if (paramView.getTop() + EXPAND_FRICTION * paramFloat < mAnchorOffset - mSlideOffset) {
                return true;
            }
            return false;
        }
        return (Boolean) result.result;
    }

    /**
     * With mSkipCollapsed every checked release hides. Otherwise only a sheet at or below the
     * collapsed top can hide, when its projected distance past mMaxOffset exceeds half the peek
     * height, or half of parent height minus mMaxOffset in auto mode. With peek 400, max 1600, top
     * 1700 and velocity 1500, |150 + 100| / 400 = 0.625, so it hides.
     */
    public boolean shouldHide(View paramView, float paramFloat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramView, Float.valueOf(paramFloat)}, this, changeQuickRedirect, false, 31775, new Class[]{View.class, float.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mSkipCollapsed) {
            return true;
        }
        if (paramView.getTop() < mMaxOffset) {
            return false;
        }
        if (Math.abs(paramFloat * HIDE_FRICTION + paramView.getTop() - mMaxOffset) / (mPeekHeightAuto ? mParentHeight - mMaxOffset : mPeekHeight) > HIDE_THRESHOLD) {
            return true;
        }
        return false;
    }

    /**
     * Maps a rest state to its top and slides the sheet there with the drag helper. An anchored
     * request without a usable anchor becomes expanded, hidden requires mHideable, and any other
     * value, dragging and settling included, throws IllegalArgumentException. When no motion is
     * needed the state is set at once; otherwise SETTLING is set and SettleRunnable finishes the
     * move.
     */
    public void startSettlingAnimation(View paramView, int paramInt) {
        if (PatchProxy.proxy(new Object[]{paramView, Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31781, new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        int j;
        if (paramInt == STATE_COLLAPSED) {
            j = mMaxOffset;
        } else if (paramInt == STATE_EXPANDED) {
            j = mMinOffset;
        } else if (paramInt == STATE_ANCHORED) {
            if (mAnchorOffset > mMinOffset) {
                j = mAnchorOffset;
            } else {
                j = mMinOffset;
                paramInt = STATE_EXPANDED;
            }
        } else if ((mHideable) && (paramInt == STATE_HIDDEN)) {
            j = mParentHeight;
        } else {
            throw new IllegalArgumentException("Illegal state argument: " + paramInt);
        }
        if (mViewDragHelper.smoothSlideViewTo(paramView, paramView.getLeft(), j)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(paramView, new SettleRunnable(paramView, paramInt));
        } else {
            setStateInternal(paramInt);
        }
    }

    /**
     * Parcelable snapshot holding the sheet's state code behind the superclass state;
     * writeToParcel writes the superclass part first and the int after it, the same order the
     * Parcel constructor reads.
     */
    public static class SavedState extends AbsSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both createFromParcel forms build a SavedState from the parcel, the one without a loader
         * passing null; each makes two proxy checks before constructing.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Object createFromParcel(Parcel paramParcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{paramParcel}, this, changeQuickRedirect, false, 31796, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                PatchProxyResult stateResult = PatchProxy.proxy(new Object[]{paramParcel}, this, changeQuickRedirect, false, 31793, new Class[]{Parcel.class}, SavedState.class);
                if (stateResult.isSupported) {
                    return (SavedState) stateResult.result;
                }
                return new SavedState(paramParcel, null);
            }

            public Object[] newArray(int paramInt) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31795, new Class[]{int.class}, Object[].class);
                if (!result.isSupported) {
                    return new SavedState[paramInt];
                }
                return (Object[]) result.result;
            }

            public Object createFromParcel(Parcel paramParcel, ClassLoader classLoader) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{paramParcel, classLoader}, this, changeQuickRedirect, false, 31794, new Class[]{Parcel.class, ClassLoader.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                PatchProxyResult stateResult = PatchProxy.proxy(new Object[]{paramParcel, classLoader}, this, changeQuickRedirect, false, 31792, new Class[]{Parcel.class, ClassLoader.class}, SavedState.class);
                if (stateResult.isSupported) {
                    return (SavedState) stateResult.result;
                }
                return new SavedState(paramParcel, classLoader);
            }
        };
        public final int state;

        public SavedState(Parcel paramParcel, ClassLoader paramClassLoader) {
            super(paramParcel, paramClassLoader);
            state = paramParcel.readInt();
        }

        public SavedState(Parcelable paramParcelable, int paramInt) {
            super(paramParcelable);
            state = paramInt;
        }

        public final void writeToParcel(Parcel paramParcel, int paramInt) {
            if (!PatchProxy.proxy(new Object[]{paramParcel, Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31791, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
                super.writeToParcel(paramParcel, paramInt);
                paramParcel.writeInt(state);
            }
        }
    }

    public static abstract class BottomSheetCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Receives the sheet view, its new top and the fraction computed in dispatchOnSlide; state
         * changes do not arrive through this class but through setStateInternal.
         */
        public abstract void onSlide(@NonNull View paramView, int paramInt, float paramFloat);
    }

    /**
     * Steps a ViewDragHelper settle once per animation frame and sets targetState once
     * continueSettling reports the motion done, or at once if there is no helper.
     */
    public final class SettleRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final View view;
        public final int targetState;

        public SettleRunnable(View paramView, int paramInt) {
            view = paramView;
            targetState = paramInt;
        }

        public final void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31797, new Class[0], void.class).isSupported) {
                if ((mViewDragHelper != null) && (mViewDragHelper.continueSettling(true))) {
                    ViewCompat.postOnAnimation(view, this);
                    return;
                }
                setStateInternal(targetState);
            }
        }
    }

    /**
     * ViewDragHelper callback built in the instance initializer below, so both constructors have
     * it before onLayoutChild passes it to ViewDragHelper.create.
     */
    private final ViewDragHelper.Callback mDragCallback;

    {
        mDragCallback = new ViewDragHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Horizontal drags are cancelled by keeping the current left edge.
            public final int clampViewPositionHorizontal(View paramView, int paramInt1, int paramInt2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{paramView, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 31790, new Class[]{View.class, int.class, int.class}, int.class);
                if (!result.isSupported) {
                    return paramView.getLeft();
                }
                return (Integer) result.result;
            }

            // Vertical drags stay between the expanded top and the collapsed top, or the parent
            // height when hideable.
            public final int clampViewPositionVertical(View paramView, int paramInt1, int paramInt2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{paramView, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, this, changeQuickRedirect, false, 31789, new Class[]{View.class, int.class, int.class}, int.class);
                if (!result.isSupported) {
                    return MathUtils.clamp(paramInt1, mMinOffset, mHideable ? mParentHeight : mMaxOffset);
                }
                return (Integer) result.result;
            }

            // Reports the span that matches the clamp, which ViewDragHelper uses when checking
            // slop and timing a settle.
            public final int getViewVerticalDragRange(View paramView) {
                if (mHideable) {
                    return mParentHeight - mMinOffset;
                }
                return mMaxOffset - mMinOffset;
            }

            // Helper state 1 is ViewDragHelper.STATE_DRAGGING; idle and settling changes are left
            // to the release and settle code.
            public final void onViewDragStateChanged(int paramInt) {
                if ((!PatchProxy.proxy(new Object[]{Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31787, new Class[]{int.class}, void.class).isSupported) && (paramInt == 1)) {
                    setStateInternal(STATE_DRAGGING);
                }
            }

            // paramInt2 is the new top, passed on for slide reporting.
            public final void onViewPositionChanged(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
                if (!PatchProxy.proxy(new Object[]{paramView, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(paramInt3), Integer.valueOf(paramInt4)}, this, changeQuickRedirect, false, 31786, new Class[]{View.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
                    dispatchOnSlide(paramInt2);
                }
            }

            // On release the rest comes from calculateTopAndTargetState; settleCapturedViewAt
            // returns false when the sheet is already there, so the state is set directly,
            // otherwise SettleRunnable completes the slide.
            public final void onViewReleased(View paramView, float paramFloat1, float paramFloat2) {
                if (!PatchProxy.proxy(new Object[]{paramView, Float.valueOf(paramFloat1), Float.valueOf(paramFloat2)}, this, changeQuickRedirect, false, 31788, new Class[]{View.class, float.class, float.class}, void.class).isSupported) {
                    int[] localObject = new int[2];
                    computeTopAndTargetState(com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehaviorSingleQuestion.this, paramView, paramFloat1, paramFloat2, localObject);
                    int j = localObject[0];
                    int i = localObject[1];
                    if (mViewDragHelper.settleCapturedViewAt(paramView.getLeft(), j)) {
                        setStateInternal(STATE_SETTLING);
                        Runnable settleRunnable = new com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehaviorSingleQuestion.SettleRunnable(paramView, i);
                        ViewCompat.postOnAnimation(paramView, settleRunnable);
                    } else {
                        setStateInternal(i);
                    }
                }
            }

            // Lets the helper capture only the sheet view, and not while it is already dragging or
            // while the gesture began on the scrolling child. An expanded sheet is also refused
            // for the pointer that touched the scrolling child while that child can still scroll
            // up, so the content scrolls first.
            public final boolean tryCaptureView(View paramView, int paramInt) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{paramView, Integer.valueOf(paramInt)}, this, changeQuickRedirect, false, 31785, new Class[]{View.class, int.class}, boolean.class);
                if (!result.isSupported) {
                    int i = mState;
                    boolean bool = false;
                    if (i == 1) {
                        return false;
                    }
                    if (mTouchingScrollingChild) {
                        return false;
                    }
                    if ((mState == STATE_EXPANDED) && (mActivePointerId == paramInt)) {
                        View scrollingChild;
                        if (mNestedScrollingChildRef != null) {
                            scrollingChild = (View) mNestedScrollingChildRef.get();
                        } else {
                            scrollingChild = null;
                        }
                        if ((scrollingChild != null) && (scrollingChild.canScrollVertically(-1))) {
                            return false;
                        }
                    }
                    if ((mViewRef != null) && (mViewRef.get() == paramView)) {
                        bool = true;
                    }
                    return bool;
                }
                return (Boolean) result.result;
            }
        };
        // Dragging starts enabled and the sheet starts hidden until setState or a restore picks
        // another state; onLayoutChild offsets a hidden sheet only when mHideable is set.
        mAllowUserDragging = true;
        mState = STATE_HIDDEN;
    }

    /**
     * Reads no attributes, so the peek height is a fixed 0 and the velocity limits and
     * mSlideOffset stay 0.
     */
    public ViewPagerBottomSheetBehaviorSingleQuestion() {

    }
}
