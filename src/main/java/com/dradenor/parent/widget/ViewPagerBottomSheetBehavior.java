/*
 * Turns a CoordinatorLayout child into a bottom sheet that rests at one of four tops: expanded
 * (mMinOffset), anchored (mAnchorOffset), collapsed (mMaxOffset) or hidden (mParentHeight). Its
 * scrolling child is found through the current page of a ViewPager. Touches pass through
 * onInterceptTouchEvent and onTouchEvent into the drag helper in mViewDragHelper. That helper's
 * callbacks in mDragCallback clamp movement and, on release, choose a target with
 * calculateTopAndTargetState. Nested scrolls from the scrolling child move the sheet directly in
 * onNestedPreScroll and settle in onStopNestedScroll. onLayoutChild must run first, since it
 * computes the offsets, caches the views and creates the drag helper; SettleRunnable then animates
 * each settle frame by frame before setStateInternal commits it.
 */
package com.dradenor.parent.widget;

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
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.ViewPager;

import app.viewpager.ViewPagerHelper;
import dimenUtils.DensityUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class ViewPagerBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Most methods first pass their arguments to PatchProxy.proxy with this field, and when the
     * returned result reports isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fraction of the peek height that the projected top must lie past mMaxOffset for shouldHide
     * to report true.
     */
    private static final float HIDE_THRESHOLD = 0.5f;
    /**
     * Seconds of travel projected in shouldHide: the y velocity times 0.1 is added to the current
     * top.
     */
    private static final float HIDE_FRICTION = 0.1f;
    /**
     * States passed to BottomSheetCallback.onStateChanged; dragging and settling are transient,
     * while 3 to 6 are resting positions mapped to tops in onLayoutChild and
     * startSettlingAnimation.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_ANCHORED = 6;
    /**
     * Size in pixels that a single nested pre-scroll step must exceed before onNestedPreScroll
     * starts moving the sheet; once one step does, mCanScrollY keeps it moving for smaller steps.
     */
    private static final int Y_THRESHHOLD = 3;
    /**
     * Y of the last down seen by onInterceptTouchEvent; both touch paths compare the distance from
     * it with the drag helper's touch slop.
     */
    private int mInitialY;
    /**
     * Set when a gesture should be left alone: the sheet is hidden, dragging is disabled, or the
     * down fell outside both the sheet and its scrolling child.
     */
    private boolean mIgnoreEvents;


    /**
     * Turns a downward velocity into projected travel for shouldCollapse and shouldArchor, so 3000
     * px/s projects 60 px.
     */
    private static final float COLLAPSE_FRICTION = 0.02f;
    /**
     * Same projection factor as above, used by shouldExpand for upward velocities.
     */
    private static final float EXPAND_FRICTION = 0.02f;
    /**
     * When set, onLayoutChild and setAnchorOffset pin mMinOffset to mAnchorOffset, so the highest
     * reachable top is the anchor.
     */
    private boolean mDisableExpanded;
    /**
     * Gates every touch and nested-scroll entry point; when false they return without moving the
     * sheet.
     */
    private boolean mAllowUserDragging = true;

    private BottomSheetCallback mCallback;
    /**
     * Margin in pixels around the anchor used by the should* decisions; the context constructor
     * sets it to 65 dp, and it stays 0 with the no-argument constructor.
     */
    private int mSlideOffset;
    /**
     * Velocity tracker owned by the behavior, separate from the drag helper's tracker; it is fed
     * by both touch paths and read in onStopNestedScroll.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Top of the anchored position. It starts at 0 and mMinOffset is never negative, so until
     * setAnchorOffset raises it above mMinOffset, shouldExpand and shouldCollapse return true and
     * anchored requests fall back to expanded.
     */
    private int mAnchorOffset;

    /**
     * Lower bound for the auto peek height, loaded from resources on the first auto-mode layout.
     */
    private int mPeekHeightMin;

    /**
     * When true, shouldHide returns true for any position, so a hideable sheet released without an
     * upward fling goes hidden.
     */
    private boolean mSkipCollapsed;
    /**
     * Fling velocity bounds in pixels per second; the maximum caps computed velocities and the
     * minimum decides when a release counts as a fling.
     */
    private float mMaximumVelocity;
    private float mMinimumVelocity;

    /**
     * Parcelable that writes the sheet state after the superclass state; the reading constructor
     * must consume them in the same order.
     */
    public static class SavedState extends AbsSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final int state;

        /**
         * Both creation paths build through the reading constructor; the overload without a loader
         * passes null.
         */
        public static final Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            @Override
            public SavedState createFromParcel(@NonNull Parcel in, @NonNull ClassLoader loader) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in, loader}, this, changeQuickRedirect, false, 32654, new Class[]{Parcel.class, ClassLoader.class}, SavedState.class);
                return proxy.isSupported ? (SavedState) proxy.result : new SavedState(in, loader);
            }

            @Override
            public SavedState createFromParcel(@NonNull Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 32655, new Class[]{Parcel.class}, SavedState.class);
                return proxy.isSupported ? (SavedState) proxy.result : new SavedState(in, null);
            }

            @Override
            @NonNull
            public SavedState[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 32657, new Class[]{Integer.TYPE}, Object[].class);
                return proxy.isSupported ? (SavedState[]) proxy.result : new SavedState[size];
            }
        };


        /**
         * Reads the superclass state first, then the int written last by writeToParcel.
         */
        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            state = source.readInt();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 32653, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }
    }

    /**
     * Current sheet state, changed through setStateInternal so that listeners are notified; before
     * the first layout, setState writes it directly.
     */
    int mState = STATE_COLLAPSED;

    /**
     * Drag helper created in the first onLayoutChild; it is null before then or if creation
     * throws, and startSettlingAnimation and onTouchEvent's helper step are skipped while it is
     * null.
     */
    CommonLoginStatus mViewDragHelper;

    /**
     * When true, shouldExpand and shouldCollapse return true, so flings go straight past the
     * anchor.
     */
    private boolean mSkipAnchored;

    /**
     * Set when a down lands on the scrolling child; tryCaptureView then refuses capture until the
     * gesture ends.
     */
    boolean mTouchingScrollingChild;

    /**
     * True while the peek height is computed at layout time instead of taken from mPeekHeight.
     */
    private boolean mPeekHeightAuto;
    private int mPeekHeight;
    /**
     * Lets the sheet move below mMaxOffset down to mParentHeight and enables STATE_HIDDEN.
     */
    boolean mHideable;

    /**
     * Value accepted by setPeekHeight and returned by getPeekHeight to mean the peek is computed
     * automatically.
     */
    public static final int PEEK_HEIGHT_AUTO = -1;

    /**
     * The sheet view, set on each layout; a null reference means no layout has happened yet, which
     * setState relies on.
     */
    @SuppressWarnings("WeakerAccess")
    WeakReference<V> mViewRef;

    /**
     * Scrolling child found by findScrollingChild; nested-scroll callbacks act only for this
     * target.
     */
    @SuppressWarnings("WeakerAccess")
    WeakReference<View> mNestedScrollingChildRef;

    /**
     * Bridges drag-helper events to the sheet: limits where the view may move, reports slides and
     * the start of a drag, and picks and animates a resting top on release.
     */
    private final CommonLoginStatus.DragCallback mDragCallback = new CommonLoginStatus.DragCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Refuses capture while a drag is already running or the gesture started on the scrolling
        // child; otherwise only the sheet view itself may be captured.
        @Override
        public final boolean tryCaptureView(View child, int pointerId) {
            View scrollingChild;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child, new Integer(pointerId)}, this, changeQuickRedirect, false, 32647, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            } else if (mState == STATE_DRAGGING || mTouchingScrollingChild) {
                return false;
            } else {
                // When expanded, the pointer recorded on the scrolling child does not grab the
                // sheet while that child can still scroll toward its top, so the content scrolls
                // first.
                if (mState == STATE_EXPANDED && mActivePointerId == pointerId && (scrollingChild = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null) != null && scrollingChild.canScrollVertically(-1)) {
                    return false;
                }
                return mViewRef != null && mViewRef.get() == child;
            }
        }

        // Keeps the top between mMinOffset and the lowest allowed top.
        @Override
        public final int clampViewPositionVertical(View child, int top, int dy) {
            Object[] objArr = {child, new Integer(top), new Integer(dy)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[3];
            clsArr[0] = View.class;
            clsArr[1] = Integer.TYPE;
            clsArr[2] = Integer.TYPE;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32651, clsArr, Integer.TYPE);
            // For example, with min 200, max 1400 and parent 2000, a requested top of 1600 gives
            // 1400 when not hideable and 1600 when hideable.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : MathUtils.clamp(top, mMinOffset, mHideable ? mParentHeight : mMaxOffset);
        }

        // Returning the current left pins the sheet horizontally.
        @Override
        public final int clampViewPositionHorizontal(View child, int i, int i2) {
            Object[] objArr = {child, new Integer(i), new Integer(i2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[3];
            clsArr[0] = View.class;
            clsArr[1] = Integer.TYPE;
            clsArr[2] = Integer.TYPE;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32652, clsArr, Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : child.getLeft();
        }

        // Vertical travel available to the helper; the intercept path treats zero as a sheet that
        // cannot be dragged.
        @Override
        public final int getViewVerticalDragRange() {
            return mHideable ? mParentHeight - mMinOffset : mMaxOffset - mMinOffset;
        }

        // Every helper-driven move, by drag or settle step, forwards the new top to
        // dispatchOnSlide.
        @Override
        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            Object[] objArr = {changedView, new Integer(left), new Integer(top), new Integer(dx), new Integer(dy)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[5];
            clsArr[0] = View.class;
            clsArr[1] = Integer.TYPE;
            clsArr[2] = Integer.TYPE;
            clsArr[3] = Integer.TYPE;
            clsArr[4] = Integer.TYPE;
            if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32648, clsArr, Void.TYPE).isSupported) {
                dispatchOnSlide(top);
            }
        }

        // Only the start of a drag is forwarded here; settling and the final state come from
        // onViewReleased and SettleRunnable.
        @Override
        public final void onViewDragStateChanged(int state) {
            // 1 is the drag helper's dragging state
            if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 32649, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && state == 1) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        // Chooses the resting top from the release velocity, then animates to it or, if no
        // animation is needed, commits the state at once.
        @Override
        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{releasedChild, new Float(xvel), new Float(yvel)}, this, changeQuickRedirect, false, 32650, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
            if (!proxy.isSupported) {
                int[] topAndState = new int[2];
                // The helper fills the array with [target top, target state].
                ViewPagerBottomSheetBehavior.calculateTopAndTargetState2(ViewPagerBottomSheetBehavior.this, releasedChild, xvel, yvel, topAndState);
                int top = topAndState[0];
                int targetState = topAndState[1];
                CommonLoginStatus dragHelper = mViewDragHelper;
                int left = releasedChild.getLeft();
                // Settle the captured view at the target position using the release velocity
                PatchProxyResult settleProxy = PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top)}, dragHelper, CommonLoginStatus.changeQuickRedirect, false, 32587, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                boolean settling;
                if (settleProxy.isSupported) {
                    settling = ((Boolean) settleProxy.result).booleanValue();
                } else {
                    // Settling the captured view is only valid while the helper is dispatching a
                    // release, and the helper marks that with mReleaseInProgress.
                    if (!dragHelper.mReleaseInProgress) {
                        throw new IllegalStateException("Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
                    }
                    // The animation uses the helper's own tracked velocity for its active pointer;
                    // the xvel and yvel passed in only choose the target.
                    settling = dragHelper.forceSettleCapturedViewAt(left, top, (int) dragHelper.mVelocityTracker.getXVelocity(dragHelper.mActivePointerId), (int) dragHelper.mVelocityTracker.getYVelocity(dragHelper.mActivePointerId));
                }
                if (settling) {
                    ViewPagerBottomSheetBehavior.this.setStateInternal(STATE_SETTLING);
                    // The sheet stays in STATE_SETTLING until SettleRunnable sees the helper
                    // finish and commits targetState.
                    ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
                    return;
                }
                setStateInternal(targetState);
            }
        }
    };

    /**
     * Pointer that went down on the scrolling child, or -1 when none; reset() clears it on every
     * down.
     */
    @SuppressWarnings("WeakerAccess")
    int mActivePointerId;
    /**
     * Parent height from the last layout, which is also the top of the hidden position.
     */
    @SuppressWarnings("WeakerAccess")
    int mParentHeight;
    /**
     * Top of the expanded sheet: the parent height minus the sheet height, never below 0, or the
     * anchor when expanding is disabled.
     */
    @SuppressWarnings("WeakerAccess")
    int mMinOffset;

    /**
     * Top of the collapsed sheet: the parent height minus the peek height, never above mMinOffset
     * after layout.
     */
    @SuppressWarnings("WeakerAccess")
    int mMaxOffset;


    /**
     * Decides whether the parent takes the gesture from the sheet's children: first through the
     * drag helper's interception logic, then by a check for vertical drags that start outside the
     * scrolling child.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        Object[] objArr = {parent, child, event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = MotionEvent.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32625, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A hidden sheet or disabled dragging marks the whole gesture ignored, so the up and
        // cancel branch below also returns false.
        if (!child.isShown() || !mAllowUserDragging) {
            mIgnoreEvents = true;
            return false;
        }
        int actionMasked = event.getActionMasked();
        // Reset must come before the tracker is obtained so that a down starts a fresh tracker.
        if (actionMasked == 0) {
            reset();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (actionMasked) {
            case 0:
                int x = (int) event.getX();
                mInitialY = (int) event.getY();
                View view = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                // A down inside the scrolling child records its pointer and blocks capture in
                // tryCaptureView for this gesture.
                if (view != null && parent.isPointInChildBounds(view, x, mInitialY)) {
                    mActivePointerId = event.getPointerId(event.getActionIndex());
                    mTouchingScrollingChild = true;
                }
                // Because reset() cleared mActivePointerId on this down, the gesture is ignored
                // only when it missed the scrolling child and also fell outside the sheet.
                mIgnoreEvents = (mActivePointerId == -1) && !parent.isPointInChildBounds(child, x, mInitialY);
                break;
            case 1:
            case 3:
                mTouchingScrollingChild = false;
                mActivePointerId = -1;
                // An ignored gesture ends here: the flag is cleared so the next gesture is judged
                // afresh, and the up or cancel is not intercepted.
                if (mIgnoreEvents) {
                    mIgnoreEvents = false;
                    return false;
                }
                break;
            default:
                break;
        }
        if (!mIgnoreEvents) {
            CommonLoginStatus dragHelper = mViewDragHelper;
            CommonLoginStatus.DragCallback callback = dragHelper.mCallback;
            // Let the drag helper decide whether the sheet should take over the gesture
            PatchProxyResult interceptProxy = PatchProxy.proxy(new Object[]{event}, dragHelper, CommonLoginStatus.changeQuickRedirect, false, 32605, new Class[]{MotionEvent.class}, Boolean.TYPE);
            boolean shouldIntercept;
            if (interceptProxy.isSupported) {
                shouldIntercept = ((Boolean) interceptProxy.result).booleanValue();
            } else {
                // The helper's interception logic runs inline when PatchProxy does not answer; a
                // down clears any earlier helper tracking first.
                int helperAction = event.getActionMasked();
                int actionIndex = event.getActionIndex();
                if (helperAction == 0) {
                    dragHelper.cancel();
                }
                if (dragHelper.mVelocityTracker == null) {
                    dragHelper.mVelocityTracker = VelocityTracker.obtain();
                }
                dragHelper.mVelocityTracker.addMovement(event);
                switch (helperAction) {
                    case 0: {
                        float x = event.getX();
                        float y = event.getY();
                        int pointerId = event.getPointerId(0);
                        dragHelper.saveInitialMotion(x, y, pointerId);
                        View toCapture = dragHelper.findTopChildUnder((int) x, (int) y);
                        // A down on the view that is still settling (helper state 2) catches it
                        // mid-animation.
                        if (toCapture == dragHelper.mCapturedView && dragHelper.mDragState == 2) {
                            dragHelper.tryCaptureViewForDrag(toCapture, pointerId);
                        }
                        int edgesTouched = dragHelper.mInitialEdgesTouched[pointerId];
                        break;
                    }
                    case 1:
                    case 3:
                        dragHelper.cancel();
                        break;
                    case 2: {
                        // Moves are checked only after a down has stored initial positions; each
                        // valid pointer's offset from its own down point is tested against the
                        // touch slop.
                        if (dragHelper.mInitialMotionX != null && dragHelper.mInitialMotionY != null) {
                            int pointerCount = event.getPointerCount();
                            for (int i = 0; i < pointerCount; i++) {
                                int pointerId = event.getPointerId(i);
                                if (dragHelper.isValidPointerForActionMove(pointerId)) {
                                    float x = event.getX(i);
                                    float y = event.getY(i);
                                    float dx = x - dragHelper.mInitialMotionX[pointerId];
                                    float dy = y - dragHelper.mInitialMotionY[pointerId];
                                    View toCapture = dragHelper.findTopChildUnder((int) x, (int) y);
                                    boolean pastSlop = toCapture != null && dragHelper.checkTouchSlop(toCapture, dx, dy);
                                    if (pastSlop) {
                                        int oldLeft = toCapture.getLeft();
                                        int intDx = (int) dx;
                                        callback.clampViewPositionHorizontal(toCapture, oldLeft + intDx, intDx);
                                        int oldTop = toCapture.getTop();
                                        int intDy = (int) dy;
                                        int newTop = callback.clampViewPositionVertical(toCapture, oldTop + intDy, intDy);
                                        int verticalDragRange = callback.getViewVerticalDragRange();
                                        // A pointer past the slop still does not start a drag when
                                        // the sheet cannot move: a zero drag range, or a clamped
                                        // top equal to the current one (such as pulling up while
                                        // already at mMinOffset), ends the pointer loop without
                                        // capture.
                                        if (verticalDragRange == 0 || verticalDragRange > 0 && newTop == oldTop) {
                                            break;
                                        }
                                    }
                                    dragHelper.reportNewEdgeDrags(dx, dy, pointerId);
                                    // Scanning stops once a drag is under way or this pointer
                                    // captures the view.
                                    if (dragHelper.mDragState == 1 || pastSlop && dragHelper.tryCaptureViewForDrag(toCapture, pointerId)) {
                                        break;
                                    }
                                }
                            }
                            dragHelper.saveLastMotion(event);
                        }
                        break;
                    }
                    // An extra pointer records its start; while settling, it may grab the view if
                    // it lands on the captured view.
                    case 5: {
                        int pointerId = event.getPointerId(actionIndex);
                        float x = event.getX(actionIndex);
                        float y = event.getY(actionIndex);
                        dragHelper.saveInitialMotion(x, y, pointerId);
                        int dragState = dragHelper.mDragState;
                        if (dragState == 0) {
                            int edgesTouched = dragHelper.mInitialEdgesTouched[pointerId];
                        } else if (dragState == 2) {
                            View toCapture = dragHelper.findTopChildUnder((int) x, (int) y);
                            if (toCapture == dragHelper.mCapturedView) {
                                dragHelper.tryCaptureViewForDrag(toCapture, pointerId);
                            }
                        }
                        break;
                    }
                    // A lifted pointer's stored motion is cleared so a later pointer with the same
                    // id starts clean.
                    case 6:
                        dragHelper.clearMotionHistory(event.getPointerId(actionIndex));
                        break;
                    default:
                        break;
                }
                // Intercepts exactly when the helper has entered its dragging state.
                shouldIntercept = dragHelper.mDragState == 1;
            }
            if (shouldIntercept) {
                return true;
            }
        }

        View view2 = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
        // Also intercepts a move of more than the touch slop from mInitialY that starts outside
        // the scrolling child, such as a drag on a header above the list, unless the gesture is
        // ignored or the sheet is already dragging.
        return actionMasked == 2 && view2 != null && !mIgnoreEvents && mState != STATE_DRAGGING && !parent.isPointInChildBounds(view2, (int) event.getX(), (int) event.getY()) && Math.abs(mInitialY - event.getY()) > ((float) mViewDragHelper.mTouchSlop);
    }


    /**
     * Handles events the parent intercepted: the drag helper moves the captured sheet, and the
     * behavior's own tracking can force a capture once the finger has moved far enough vertically.
     */
    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        Object[] objArr = {parent, child, event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = MotionEvent.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32626, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!child.isShown() || !mAllowUserDragging) {
            return false;
        }
        int actionMasked = event.getActionMasked();
        // A new down while already in STATE_DRAGGING is claimed at once, skipping the helper and
        // the reset below.
        if (mState == STATE_DRAGGING && actionMasked == 0) {
            return true;
        }

        CommonLoginStatus dragHelper = mViewDragHelper;
        // Feed the event to the drag helper
        if (dragHelper != null && !PatchProxy.proxy(new Object[]{event}, dragHelper, CommonLoginStatus.changeQuickRedirect, false, 32606, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            int helperAction = event.getActionMasked();
            int actionIndex = event.getActionIndex();
            if (helperAction == 0) {
                dragHelper.cancel();
            }
            if (dragHelper.mVelocityTracker == null) {
                dragHelper.mVelocityTracker = VelocityTracker.obtain();
            }
            dragHelper.mVelocityTracker.addMovement(event);
            switch (helperAction) {
                // A down tries to capture the topmost child under the finger; in mDragCallback
                // only the sheet view can be captured.
                case 0: {
                    float x = event.getX();
                    float y = event.getY();
                    int pointerId = event.getPointerId(0);
                    View toCapture = dragHelper.findTopChildUnder((int) x, (int) y);
                    dragHelper.saveInitialMotion(x, y, pointerId);
                    dragHelper.tryCaptureViewForDrag(toCapture, pointerId);
                    int edgesTouched = dragHelper.mInitialEdgesTouched[pointerId];
                    break;
                }
                case 1:
                    // On up, a drag in progress is released before cancel clears the helper's
                    // tracking.
                    if (dragHelper.mDragState == 1) {
                        dragHelper.releaseViewForPointerUp();
                    }
                    dragHelper.cancel();
                    break;
                case 2:
                    // When not yet dragging, each valid pointer is checked: edge drags are
                    // reported, and a pointer past the touch slop over a capturable view starts
                    // the drag; the first success ends the loop.
                    if (dragHelper.mDragState != 1) {
                        int pointerCount = event.getPointerCount();
                        for (int i = 0; i < pointerCount; i++) {
                            int pointerId = event.getPointerId(i);
                            if (dragHelper.isValidPointerForActionMove(pointerId)) {
                                float x = event.getX(i);
                                float y = event.getY(i);
                                float dx = x - dragHelper.mInitialMotionX[pointerId];
                                float dy = y - dragHelper.mInitialMotionY[pointerId];
                                dragHelper.reportNewEdgeDrags(dx, dy, pointerId);
                                if (dragHelper.mDragState == 1) {
                                    break;
                                }
                                View toCapture = dragHelper.findTopChildUnder((int) x, (int) y);
                                if (dragHelper.checkTouchSlop(toCapture, dx, dy) && dragHelper.tryCaptureViewForDrag(toCapture, pointerId)) {
                                    break;
                                }
                            }
                        }
                        dragHelper.saveLastMotion(event);
                    } else if (dragHelper.isValidPointerForActionMove(dragHelper.mActivePointerId)) {
                        try {
                            int pointerIndex = event.findPointerIndex(dragHelper.mActivePointerId);
                            float x = event.getX(pointerIndex);
                            float y = event.getY(pointerIndex);
                            int activePointerId = dragHelper.mActivePointerId;
                            int dx = (int) (x - dragHelper.mLastMotionX[activePointerId]);
                            int dy = (int) (y - dragHelper.mLastMotionY[activePointerId]);
                            dragHelper.dragTo(dragHelper.mCapturedView.getLeft() + dx, dragHelper.mCapturedView.getTop() + dy, dx, dy);
                            dragHelper.saveLastMotion(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Cancel releases a dragged view with zero velocity, so onViewReleased settles at
                // the nearest resting position.
                case 3:
                    if (dragHelper.mDragState == 1) {
                        dragHelper.dispatchViewReleased(0.0F, 0.0F);
                    }
                    dragHelper.cancel();
                    break;
                case 5: {
                    int pointerId = event.getPointerId(actionIndex);
                    float x = event.getX(actionIndex);
                    float y = event.getY(actionIndex);
                    dragHelper.saveInitialMotion(x, y, pointerId);
                    // An extra pointer in an idle helper may start a capture itself; while
                    // dragging or settling, it takes over only if it lands inside the captured
                    // view's bounds, with left and top inclusive and right and bottom exclusive.
                    if (dragHelper.mDragState == 0) {
                        dragHelper.tryCaptureViewForDrag(dragHelper.findTopChildUnder((int) x, (int) y), pointerId);
                        int edgesTouched = dragHelper.mInitialEdgesTouched[pointerId];
                    } else {
                        int pointX = (int) x;
                        int pointY = (int) y;
                        // Whether the new pointer lands on the captured view
                        boolean capturedViewUnder = false;
                        PatchProxyResult capturedProxy = PatchProxy.proxy(new Object[]{new Integer(pointX), new Integer(pointY)}, dragHelper, CommonLoginStatus.changeQuickRedirect, false, 32616, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                        if (capturedProxy.isSupported) {
                            capturedViewUnder = ((Boolean) capturedProxy.result).booleanValue();
                        } else {
                            View captured = dragHelper.mCapturedView;
                            PatchProxyResult viewUnderProxy = PatchProxy.proxy(new Object[]{captured, new Integer(pointX), new Integer(pointY)}, dragHelper, CommonLoginStatus.changeQuickRedirect, false, 32617, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                            if (viewUnderProxy.isSupported) {
                                capturedViewUnder = ((Boolean) viewUnderProxy.result).booleanValue();
                            } else if (captured != null && pointX >= captured.getLeft() && pointX < captured.getRight()
                                    && pointY >= captured.getTop() && pointY < captured.getBottom()) {
                                capturedViewUnder = true;
                            }
                        }
                        if (capturedViewUnder) {
                            dragHelper.tryCaptureViewForDrag(dragHelper.mCapturedView, pointerId);
                        }
                    }
                    break;
                }
                case 6: {
                    int pointerId = event.getPointerId(actionIndex);
                    // If the lifted pointer was driving the drag, another pointer over the
                    // captured view takes over; the helper's mActivePointerId is read back after a
                    // successful capture, and the view is released when no pointer qualifies.
                    if (dragHelper.mDragState == 1 && pointerId == dragHelper.mActivePointerId) {
                        // Look for another pointer that can keep dragging the captured view
                        int newActivePointerId = -1;
                        int pointerCount = event.getPointerCount();
                        for (int i = 0; i < pointerCount; i++) {
                            int otherPointerId = event.getPointerId(i);
                            if (otherPointerId != dragHelper.mActivePointerId) {
                                View underPointer = dragHelper.findTopChildUnder((int) event.getX(i), (int) event.getY(i));
                                View captured = dragHelper.mCapturedView;
                                if (underPointer == captured && dragHelper.tryCaptureViewForDrag(captured, otherPointerId)) {
                                    newActivePointerId = dragHelper.mActivePointerId;
                                    break;
                                }
                            }
                        }
                        if (newActivePointerId == -1) {
                            dragHelper.releaseViewForPointerUp();
                        }
                    }
                    dragHelper.clearMotionHistory(pointerId);
                    break;
                }
                default:
                    break;
            }
        }


        // The behavior's own tracking runs after the helper, so on a down its tracker is recycled
        // and restarted with this event.
        if (actionMasked == 0) {
            reset();
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // A vertical move past the touch slop from mInitialY forces the sheet to be captured for
        // this pointer, so a drag the helper has not claimed itself still moves the sheet.
        if (actionMasked == 2 && !mIgnoreEvents && mViewDragHelper != null && Math.abs(mInitialY - event.getY()) > ((float) mViewDragHelper.mTouchSlop)) {
            mViewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        // Claims the event unless onInterceptTouchEvent marked this gesture ignored.
        return !mIgnoreEvents;
    }

    /**
     * Depth-first search for the first view with nested scrolling enabled, starting with the view
     * itself.
     */
    @VisibleForTesting
    public View findScrollingChild(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32641, new Class[]{View.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        // A ViewPager is searched only through its current page, so pages that are not current are
        // never returned; if the current page holds no scrolling view, the result is null.
        if (view instanceof ViewPager) {
            View currentView = ViewPagerHelper.getCurrentView((ViewPager) view);
            if (currentView == null) {
                return null;
            }
            View findScrollingChild = findScrollingChild(currentView);
            if (findScrollingChild != null) {
                return findScrollingChild;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            // Other groups are searched child by child in index order, and the first match wins.
            for (int i = 0; i < childCount; i++) {
                View findScrollingChild2 = findScrollingChild(viewGroup.getChildAt(i));
                if (findScrollingChild2 != null) {
                    return findScrollingChild2;
                }
            }
        }
        return null;
    }

    /**
     * Y velocity of mActivePointerId in pixels per second, capped at mMaximumVelocity; 0 when no
     * tracker exists.
     */
    private float getYVelocity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32642, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            return mVelocityTracker.getYVelocity(mActivePointerId);
        }
        return 0f;
    }

    /**
     * Runs on each down in both touch paths: clears the recorded pointer and frees the tracker so
     * the new gesture gets a fresh one.
     */
    private void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32635, new Class[0], Void.TYPE).isSupported) {
            mActivePointerId = -1;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }

    /**
     * Static entry that lets the drag callback reach the private calculation with an explicit
     * receiver.
     */
    public static void calculateTopAndTargetState2(ViewPagerBottomSheetBehavior viewPagerBottomSheetBehavior, View view, float f, float f2, int[] iArr) {
        viewPagerBottomSheetBehavior.calculateTopAndTargetState(view, f, f2, iArr);
    }


    /**
     * f is the x velocity and f2 the y velocity (positive is downward); iArr receives the target
     * top and state. The state starts as collapsed, and each branch that picks another resting
     * position overrides it.
     */
    private void calculateTopAndTargetState(View view, float f, float f2, int[] iArr) {
        Object[] objArr = {view, new Float(f), new Float(f2), iArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = View.class;
        clsArr[1] = Float.TYPE;
        clsArr[2] = Float.TYPE;
        clsArr[3] = int[].class;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32636, clsArr, Void.TYPE).isSupported) {
            int top;
            int i = STATE_COLLAPSED;
            // An upward fling faster than the minimum and more vertical than horizontal goes to
            // expanded or anchored; it is checked before hiding, so such a fling never hides the
            // sheet.
            if (f2 < 0.0f && Math.abs(f2) > mMinimumVelocity && Math.abs(f2) > Math.abs(f)) {
                if (shouldExpand(view, f2)) {
                    top = mMinOffset;
                    i = STATE_EXPANDED;
                } else {
                    top = mAnchorOffset;
                    i = STATE_ANCHORED;
                }
            } else if (mHideable && shouldHide(view, f2)) {
                top = mParentHeight;
                i = STATE_HIDDEN;
            } else if (f2 > 0.0f && Math.abs(f2) > mMinimumVelocity && Math.abs(f2) > Math.abs(f)) {
                if (shouldCollapse(view, f2)) {
                    top = mMaxOffset;
                } else if (!shouldArchor(view, f2)) {
                    top = mMinOffset;
                    i = STATE_EXPANDED;
                } else {
                    top = mAnchorOffset;
                    i = STATE_ANCHORED;
                }
            } else {
                // Settle at whichever resting position is closest
                int currentTop = view.getTop();
                int abs = Math.abs(currentTop - mMinOffset);
                int abs2 = Math.abs(currentTop - mMaxOffset);
                int abs3 = Math.abs(currentTop - mAnchorOffset);
                // For example, with min 200, anchor 800, max 1400 and top 1000, the distances are
                // 800, 200 and 400, so the anchor wins; the anchor counts only when it lies below
                // mMinOffset.
                if (mAnchorOffset > mMinOffset && abs3 < abs && abs3 < abs2) {
                    top = mAnchorOffset;
                    i = STATE_ANCHORED;
                } else if (abs < abs2) {
                    top = mMinOffset;
                    i = STATE_EXPANDED;
                } else {
                    top = mMaxOffset;
                }
            }
            iArr[0] = top;
            iArr[1] = i;
        }
    }


    /**
     * Whether a downward fling passes the anchor zone and collapses: the top projected by
     * COLLAPSE_FRICTION must end beyond mAnchorOffset + mSlideOffset; with no usable anchor it
     * always collapses.
     */
    public boolean shouldCollapse(View view, float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Float(f)}, this, changeQuickRedirect, false, 32639, new Class[]{View.class, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mSkipAnchored || mMinOffset >= mAnchorOffset) {
            return true;
        }
        return f * COLLAPSE_FRICTION + ((float) view.getTop()) > ((float) (mAnchorOffset + mSlideOffset));
    }

    /**
     * Called when the fling does not collapse: the projected top is compared with mSlideOffset
     * alone, and when it is not beyond that, the release expands instead of anchoring.
     */
    public boolean shouldArchor(View view, float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Float(f)}, this, changeQuickRedirect, false, 32640, new Class[]{View.class, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return ((float) view.getTop()) + (f * COLLAPSE_FRICTION) > ((float) mSlideOffset);
    }


    /**
     * Whether an upward fling passes the anchor and expands. For example, with anchor 800 and
     * slide offset 200: top 700 with v -3000 projects 640, not below 600, so it anchors; top 650
     * projects 590 and expands.
     */
    public boolean shouldExpand(View view, float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Float(f)}, this, changeQuickRedirect, false, 32638, new Class[]{View.class, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mSkipAnchored || mMinOffset >= mAnchorOffset) {
            return true;
        }
        return f * EXPAND_FRICTION + ((float) view.getTop()) < ((float) (mAnchorOffset - mSlideOffset));
    }

    /**
     * Decides hiding from the top projected 0.1 s ahead; calculateTopAndTargetState calls it only
     * when the sheet is hideable.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean shouldHide(View view, float yvel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Float(yvel)}, this, changeQuickRedirect, false, 32637, new Class[]{View.class, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (mSkipCollapsed) {
            return true;
        } else {
            // A sheet released above the collapsed top is never hidden here.
            if (view.getTop() < mMaxOffset) {
                return false;
            }
            // The projection is taken 0.1 s ahead, and the sheet hides when it lies more than half
            // a peek height past mMaxOffset. Example with peek 300, max 1400, top 1450 and v 2000:
            // 250 / 300 ≈ 0.83, so it hides. In auto mode the peek is the collapsed band,
            // mParentHeight - mMaxOffset.
            return Math.abs((HIDE_FRICTION * yvel) + ((float) view.getTop()) - ((float) mMaxOffset)) / ((float) (mPeekHeightAuto ? mParentHeight - mMaxOffset : mPeekHeight)) > HIDE_THRESHOLD;
        }
    }


    /**
     * Drives one settle from frame to frame: while the helper is in its settling state (2), each
     * run advances the helper's scroller and moves the view, and the final state is committed only
     * when the helper leaves that state.
     */
    public final class SettleRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final View view;
        public final int targetState;

        public SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public final void run() {
            boolean settling = false;
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32659, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            CommonLoginStatus dragHelper = mViewDragHelper;
            if (dragHelper != null) {
                OverScroller scroller = dragHelper.mScroller;
                // Advance the settle animation by one step
                PatchProxyResult continueProxy = PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, dragHelper, CommonLoginStatus.changeQuickRedirect, false, 32595, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                if (continueProxy.isSupported) {
                    settling = ((Boolean) continueProxy.result).booleanValue();
                } else {
                    // The helper's continue-settling step runs inline when PatchProxy does not
                    // answer.
                    if (dragHelper.mDragState == 2) {
                        boolean keepGoing = scroller.computeScrollOffset();
                        int x = scroller.getCurrX();
                        int y = scroller.getCurrY();
                        // The view is moved by the gap between the scroller's position and its
                        // current edges, and the helper's callback is told only when it actually
                        // moved, which in turn calls dispatchOnSlide.
                        int dx = x - dragHelper.mCapturedView.getLeft();
                        int dy = y - dragHelper.mCapturedView.getTop();
                        if (dx != 0) {
                            ViewCompat.offsetLeftAndRight(dragHelper.mCapturedView, dx);
                        }
                        if (dy != 0) {
                            ViewCompat.offsetTopAndBottom(dragHelper.mCapturedView, dy);
                        }
                        if (dx != 0 || dy != 0) {
                            dragHelper.mCallback.onViewPositionChanged(dragHelper.mCapturedView, x, y, dx, dy);
                        }
                        // The scroller can keep reporting frames after reaching its final point,
                        // so the animation is aborted there.
                        if (keepGoing && x == scroller.getFinalX() && y == scroller.getFinalY()) {
                            scroller.abortAnimation();
                            keepGoing = false;
                        }
                        if (!keepGoing) {
                            // The idle state is set by a runnable posted to the parent, so
                            // mDragState stays 2 until that runs and this runnable keeps reposting
                            // until then.
                            dragHelper.mParentView.post(dragHelper.mSetIdleRunnable);
                        }
                    }
                    if (dragHelper.mDragState == 2) {
                        settling = true;
                    }
                }
                if (settling) {
                    ViewCompat.postOnAnimation(view, this);
                    return;
                }
            }
            // Commits the target once the helper is no longer settling, or at once when no helper
            // exists.
            setStateInternal(targetState);
        }
    }

    /**
     * Listener set through setBottomSheetCallback; onStateChanged fires only on real state
     * changes, and onSlide receives the value computed in dispatchOnSlide.
     */
    public abstract static class BottomSheetCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void onSlide(@NonNull View view, float slideOffset);

        public abstract void onStateChanged(@NonNull View view, int newState);
    }

    /**
     * Returns the behavior attached to the view's CoordinatorLayout layout params, throwing
     * IllegalArgumentException when the view is not in a CoordinatorLayout or carries another
     * behavior.
     */
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 32645, new Class[]{View.class}, ViewPagerBottomSheetBehavior.class);
        if (proxy.isSupported) {
            return (ViewPagerBottomSheetBehavior) proxy.result;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (behavior instanceof ViewPagerBottomSheetBehavior) {
            return (ViewPagerBottomSheetBehavior) behavior;
        }
        throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
    }

    public boolean isHideable() {
        return mHideable;
    }

    /**
     * Takes effect at the next layout, or at the next setAnchorOffset, when mMinOffset is
     * recomputed.
     */
    public void setDisableExpanded(boolean disableExpanded) {
        this.mDisableExpanded = disableExpanded;
    }

    /**
     * -1 switches to auto mode, whose peek is computed in onLayoutChild; any other value is stored
     * clamped at zero, and mMaxOffset follows at once, so a parent of 2000 with peek 300 gives
     * 1700. Unchanged input returns early.
     */
    public final void setPeekHeight(int peekHeight) {
        if (!PatchProxy.proxy(new Object[]{new Integer(peekHeight)}, this, changeQuickRedirect, false, 32631, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (peekHeight == -1) {
                if (!mPeekHeightAuto) {
                    mPeekHeightAuto = true;
                } else {
                    return;
                }
            } else if (mPeekHeightAuto || mPeekHeight != peekHeight) {
                mPeekHeightAuto = false;
                mPeekHeight = Math.max(0, peekHeight);
                mMaxOffset = mParentHeight - peekHeight;
            } else {
                return;
            }
            // A new layout is requested only while collapsed, because that is the state whose top
            // depends on the peek.
            if (mState == STATE_COLLAPSED && mViewRef != null) {
                V v = mViewRef.get();
                if (v != null) {
                    v.requestLayout();
                }
            }
        }
    }

    /**
     * Returns PEEK_HEIGHT_AUTO instead of the stored value while auto mode is on.
     */
    public final int getPeekHeight() {
        return mPeekHeightAuto ? -1 : mPeekHeight;
    }

    public boolean getSkipCollapsed() {
        return mSkipCollapsed;
    }

    public boolean getAllowUserDragging() {
        return mAllowUserDragging;
    }

    /**
     * False also makes every touch and nested-scroll callback return early, so the sheet can then
     * be moved only through setState.
     */
    public void setAllowUserDragging(boolean b) {
        this.mAllowUserDragging = b;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        this.mSkipCollapsed = skipCollapsed;
    }

    /**
     * Lays the sheet out, caches it and its scrolling child, and recomputes mParentHeight,
     * mMinOffset and mMaxOffset before placing the sheet at the top for mState. Every later
     * calculation reads these offsets, so they reflect the last layout.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        int paddingTop;
        Object[] objArr = {parent, child, new Integer(layoutDirection)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32624, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A child of a parent that fits system windows is made to fit them too.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            ViewCompat.setFitsSystemWindows(child, true);
        }

        mViewRef = new WeakReference<>(child);
        View findScrollingChild = findScrollingChild(child);
        mNestedScrollingChildRef = new WeakReference<>(findScrollingChild);
        // The top is saved before the parent lays the child out, because a drag or settle in
        // progress must resume from that position.
        int top = child.getTop();
        try {
            parent.onLayoutChild(child, layoutDirection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mParentHeight = parent.getHeight();
        if (mPeekHeightAuto) {
            if (mPeekHeightMin == 0) {
                // dimension resource id
                mPeekHeightMin = parent.getResources().getDimensionPixelSize(2131165432);
            }
            // Auto peek is the parent height minus a 16:9 band of the parent width, but at least
            // mPeekHeightMin: a 1080-wide, 1920-tall parent gives 1920 - 607 = 1313 when that is
            // at least the minimum.
            paddingTop = Math.max(mPeekHeightMin, mParentHeight - ((parent.getWidth() * 9) / 16));
        } else {
            paddingTop = mPeekHeight;
        }

        // A sheet taller than the parent still expands to top 0.
        mMinOffset = Math.max(0, mParentHeight - child.getHeight());
        if (mDisableExpanded) {
            mMinOffset = mAnchorOffset;
        }
        // Clamping keeps the collapsed top from rising above the expanded top when the peek
        // exceeds the sheet height.
        mMaxOffset = Math.max(mParentHeight - paddingTop, mMinOffset);
        if (mState == STATE_EXPANDED) {
            ViewCompat.offsetTopAndBottom(child, mMinOffset);
        } else if (mHideable && mState == STATE_HIDDEN) {
            ViewCompat.offsetTopAndBottom(child, mParentHeight);
        } else if (mState == STATE_COLLAPSED) {
            ViewCompat.offsetTopAndBottom(child, mMaxOffset);
        } else if (mState == STATE_DRAGGING || mState == STATE_SETTLING) {
            // Dragging or settling restores the top saved before layout, so an active gesture is
            // not reset by relayout.
            ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        } else if (mState == STATE_ANCHORED) {
            // An anchored state without a usable anchor falls back to expanded and is stored
            // without notifying the callback.
            if (mAnchorOffset > mMinOffset) {
                ViewCompat.offsetTopAndBottom(child, mAnchorOffset);
            } else {
                mState = STATE_EXPANDED;
                ViewCompat.offsetTopAndBottom(child, mMinOffset);
            }
        }

        // The helper is created once with mDragCallback; a failure is printed and leaves it null,
        // to be retried on the next layout.
        if (mViewDragHelper == null) {
            try {
                CommonLoginStatus.DragCallback dragCallback = mDragCallback;
                PatchProxyResult createProxy = PatchProxy.proxy(new Object[]{parent, dragCallback}, null, CommonLoginStatus.changeQuickRedirect, true, 32581, new Class[]{ViewGroup.class, CommonLoginStatus.DragCallback.class}, CommonLoginStatus.class);
                mViewDragHelper = createProxy.isSupported ? (CommonLoginStatus) createProxy.result : new CommonLoginStatus(parent.getContext(), parent, dragCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }


    /**
     * Accepts only vertical nested scrolls, and clears mNestedScrolled so onStopNestedScroll
     * settles only when the sheet moved during this scroll.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        if (!mAllowUserDragging) {
            return false;
        }
        mNestedScrolled = false;
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Set when onNestedPreScroll handled a step; onStopNestedScroll settles only when it is set.
     */
    private boolean mNestedScrolled;

    /**
     * Latched by the first pre-scroll step larger than Y_THRESHHOLD and cleared after a settle in
     * onStopNestedScroll.
     */
    private boolean mCanScrollY;


    /**
     * Moves the sheet ahead of the scrolling child's own scroll: it consumes upward scroll until
     * the sheet is expanded, and downward scroll once the child's content is at its top.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        Object[] objArr = {coordinatorLayout, child, target, new Integer(dx), new Integer(dy), consumed};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = View.class;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = Integer.TYPE;
        clsArr[5] = int[].class;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32627, clsArr, Void.TYPE).isSupported) {
            if (mAllowUserDragging) {
                View view = mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null;
                // Only the cached scrolling child may drive the sheet.
                if (target != view) {
                    return;
                }
                if (Math.abs(dy) > Y_THRESHHOLD || mCanScrollY) {
                    mCanScrollY = true;
                    int top = child.getTop() - dy;
                    // Scrolling up is consumed until the sheet would pass mMinOffset. With top
                    // 500, min 200 and dy 400, it consumes 300 and reaches 200; once expanded it
                    // consumes 0, so the child scrolls its content.
                    if (dy > 0) {
                        if (top < mMinOffset) {
                            consumed[1] = child.getTop() - mMinOffset;
                            ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                            setStateInternal(STATE_EXPANDED);
                        } else {
                            consumed[1] = dy;
                            ViewCompat.offsetTopAndBottom(child, -dy);
                            setStateInternal(STATE_DRAGGING);
                        }
                    } else if (dy < 0 && target != null && !target.canScrollVertically(-1)) {
                        // A non-hideable sheet stops at mMaxOffset: with top 1300, max 1400 and dy
                        // -300, it consumes -100 and ends at 1400. A hideable sheet is not clamped
                        // here.
                        if (top > mMaxOffset && !mHideable) {
                            consumed[1] = child.getTop() - mMaxOffset;
                            ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                            setStateInternal(STATE_COLLAPSED);
                        } else {
                            consumed[1] = dy;
                            ViewCompat.offsetTopAndBottom(child, -dy);
                            setStateInternal(STATE_DRAGGING);
                        }
                    }
                    dispatchOnSlide(child.getTop());
                    mNestedScrolled = true;
                }
            }
        }
    }

    /**
     * Reports slide progress as 1 at mMinOffset, 0 at mMaxOffset and -1 at mParentHeight. With min
     * 200, max 1400 and parent 2000, top 800 gives 600 / 1200 = 0.5 and top 1700 gives -300 / 600
     * = -0.5.
     */
    public void dispatchOnSlide(int top) {
        View view;
        if (!PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 32644, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            view = mViewRef != null ? mViewRef.get() : null;
            if (view != null && mCallback != null) {
                if (top > mMaxOffset) {
                    this.mCallback.onSlide(view, (float) (mMaxOffset - top) / ((float) (mParentHeight - mMaxOffset)));
                } else {
                    this.mCallback.onSlide(view, (float) (mMaxOffset - top) / ((float) (mMaxOffset - mMinOffset)));
                }
            }
        }
    }


    /**
     * Settles the sheet after a nested scroll that moved it, using the behavior's own tracked
     * velocity to choose the target the same way a touch release does.
     */
    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target) {
        Object[] objArr = {coordinatorLayout, child, target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = View.class;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32628, clsArr, Void.TYPE).isSupported && mAllowUserDragging) {
            // A sheet that ended exactly at the expanded top is marked expanded at once, before
            // the velocity step.
            if (child.getTop() == mMinOffset) {
                setStateInternal(STATE_EXPANDED);
                return;
            }
            // Nothing settles when the scroll came from another target or never moved the sheet.
            if (mNestedScrollingChildRef == null || target != mNestedScrollingChildRef.get() || !mNestedScrolled) {
                return;
            }
            if (mVelocityTracker != null) {
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                float xVelocity = mVelocityTracker.getXVelocity(mActivePointerId);
                float yVelocity = mVelocityTracker.getYVelocity(mActivePointerId);
                int[] iArr = new int[2];
                calculateTopAndTargetState(child, xVelocity, yVelocity, iArr);
                int i = iArr[0];
                int i2 = iArr[1];
                // Animates through the drag helper when a move is needed, with SettleRunnable
                // committing the state; otherwise the target state is set directly.
                if (mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), i)) {
                    setStateInternal(STATE_SETTLING);
                    ViewCompat.postOnAnimation(child, new SettleRunnable(child, i2));
                } else {
                    setStateInternal(i2);
                }
                mNestedScrolled = false;
                mCanScrollY = false;
            }
        }
    }

    /**
     * For flings from the scrolling child, the fling is consumed whenever the sheet is not
     * expanded, keeping the content from flinging while the sheet moves; when expanded, the
     * default answer from the superclass is used.
     */
    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        Object[] objArr = {coordinatorLayout, child, target, new Float(velocityX), new Float(velocityY)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = CoordinatorLayout.class;
        clsArr[1] = View.class;
        clsArr[2] = View.class;
        clsArr[3] = Float.TYPE;
        clsArr[4] = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 32629, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!mAllowUserDragging) {
            return false;
        }
        if (target == (mNestedScrollingChildRef != null ? mNestedScrollingChildRef.get() : null)) {
            return (mState != STATE_EXPANDED || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
        }
        return false;
    }


    /**
     * Saves the current state on top of the superclass state.
     */
    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, child}, this, changeQuickRedirect, false, 32622, new Class[]{CoordinatorLayout.class, View.class}, Parcelable.class);
        return proxy.isSupported ? (Parcelable) proxy.result : new SavedState(super.onSaveInstanceState(parent, child), mState);
    }

    /**
     * The incoming Parcelable must be a SavedState, since it is cast without a check.
     */
    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        if (!PatchProxy.proxy(new Object[]{parent, child, state}, this, changeQuickRedirect, false, 32623, new Class[]{CoordinatorLayout.class, View.class, Parcelable.class}, Void.TYPE).isSupported) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(parent, child, savedState.getSuperState());
            // Transient states are not restored; they become collapsed.
            if (savedState.state == STATE_DRAGGING || savedState.state == STATE_SETTLING) {
                mState = STATE_COLLAPSED;
            } else {
                mState = savedState.state;
            }
        }
    }

    public final int getState() {
        return mState;
    }

    /**
     * Requests a state change by animation; repeating the current state does nothing.
     */
    public final void setState(final int state) {
        if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 32633, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (state == mState) {
                return;
            } else if (mViewRef == null) {
                // Before the first layout only resting states are recorded (hidden only when
                // hideable), for onLayoutChild to apply; other values are ignored.
                if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_ANCHORED || (mHideable && state == STATE_HIDDEN)) {
                    mState = state;
                }
            } else {
                V v = mViewRef.get();
                if (v != null) {
                    ViewParent parent = v.getParent();
                    // When a layout is pending on an attached view, the animation is posted so
                    // that it starts after that layout has computed the offsets.
                    if (parent == null || !parent.isLayoutRequested() || !ViewCompat.isAttachedToWindow(v)) {
                        startSettlingAnimation(v, state);
                    } else {
                        v.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32646, new Class[0], Void.TYPE).isSupported) {
                                    startSettlingAnimation(v, state);
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Stores the state and notifies the callback only when it differs from the current one.
     */
    public void setStateInternal(int state) {
        if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 32634, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && mState != state) {
            mState = state;
            View view = mViewRef != null ? mViewRef.get() : null;
            if (view != null && mCallback != null) {
                mCallback.onStateChanged(view, state);
            }
        }
    }

    /**
     * findScrollingChild looks only at the ViewPager page that is current when it runs, so this
     * rescans; the old reference is kept when nothing is found.
     */
    public void invalidateScrollingChild() {
        View scrollingChild;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32630, new Class[0], Void.TYPE).isSupported && mViewRef != null && (scrollingChild = findScrollingChild(mViewRef.get())) != null) {
            mNestedScrollingChildRef = new WeakReference<>(scrollingChild);
        }
    }


    /**
     * Maps a resting state to its top and animates there through the drag helper. Dragging,
     * settling, or hidden on a non-hideable sheet are ignored, and nothing happens before the
     * helper exists.
     */
    public void startSettlingAnimation(View child, int state) {
        int i;
        if (!PatchProxy.proxy(new Object[]{child, new Integer(state)}, this, changeQuickRedirect, false, 32643, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (state == STATE_COLLAPSED) {
                i = mMaxOffset;
            } else if (state == STATE_EXPANDED) {
                i = mMinOffset;
            } else if (state == STATE_ANCHORED) {
                // Without an anchor below mMinOffset, an anchored request becomes expanded.
                if (mAnchorOffset > mMinOffset) {
                    i = mAnchorOffset;
                } else {
                    state = STATE_EXPANDED;
                    i = mMinOffset;
                }
            } else if (mHideable && state == STATE_HIDDEN) {
                i = mParentHeight;
            } else {
                return;
            }
            if (mViewDragHelper != null) {
                if (mViewDragHelper.smoothSlideViewTo(child, child.getLeft(), i)) {
                    setStateInternal(STATE_SETTLING);
                    ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
                } else {
                    setStateInternal(state);
                }
            }
        }
    }

    public final int getAnchorOffset() {
        return mAnchorOffset;
    }

    /**
     * Setting a new anchor also moves mMinOffset when expanding is disabled, and an anchored sheet
     * is re-settled at the new top.
     */
    public final void setAnchorOffset(int anchorOffset) {
        if (!PatchProxy.proxy(new Object[]{new Integer(anchorOffset)}, this, changeQuickRedirect, false, 32632, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && mAnchorOffset != anchorOffset) {
            mAnchorOffset = anchorOffset;
            if (mDisableExpanded) {
                mMinOffset = anchorOffset;
            }
            // Passing through STATE_SETTLING first makes ANCHORED differ from mState, so setState
            // does not return early and the sheet moves to the new anchor.
            if (mState == STATE_ANCHORED) {
                setStateInternal(STATE_SETTLING);
                setState(STATE_ANCHORED);
            }
        }
    }

    @VisibleForTesting
    public int getPeekHeightMin() {
        return mPeekHeightMin;
    }

    public void setHideable(boolean hideable) {
        this.mHideable = hideable;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.mCallback = callback;
    }


    public boolean getSkipAnchored() {
        return mSkipAnchored;
    }

    public void setSkipAnchored(boolean skipInter) {
        this.mSkipAnchored = skipInter;
    }

    public boolean isDisableExpanded() {
        return mDisableExpanded;
    }

    /**
     * Leaves the slide offset and both velocity bounds at 0.
     */
    public ViewPagerBottomSheetBehavior() {
    }

    /**
     * Reads the peek height, hideable and skip-collapsed options from XML attributes and derives
     * the velocity limits and slide offset from the context.
     */
    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // styleable attribute ids; indices 6, 7 and 9 are read below
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.elevation,
                2130968671,
                2130968685,
                2130968686,
                2130968687,
                2130968688,
                2130968689,
                2130968691,
                2130968692,
                2130968693,
                2130969067,
                2130969783,
                2130969786});
        TypedValue value = a.peekValue(7);
        // A raw value of -1 selects auto mode; otherwise the dimension is read, and a missing
        // attribute yields the default -1, which also selects auto mode.
        if (value == null || value.data != -1) {
            setPeekHeight(a.getDimensionPixelSize(7, -1));
        } else {
            setPeekHeight(value.data);
        }
        setHideable(a.getBoolean(6, false));
        setSkipCollapsed(a.getBoolean(9, false));
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The maximum comes from the platform fling limit; the minimum fling velocity and the
        // slide offset are density-scaled constants.
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mMinimumVelocity = DensityUtils.dp2px(context, 175.0F);
        mSlideOffset = DensityUtils.dp2px(context, 65.0F);
    }

}
