/*
 * State is shared through public fields that the owner reads and sets: per-pointer arrays indexed
 * by pointer id, a bitmask of pointers down, the active pointer, the captured view and mDragState.
 * A gesture is recorded with saveInitialMotion and saveLastMotion, and checkTouchSlop with
 * tryCaptureViewForDrag decides capture. dragTo moves the captured view through the callback's
 * clamps. releaseViewForPointerUp hands velocities to onViewReleased, where a call to
 * forceSettleCapturedViewAt starts the scroller and the settling state; otherwise the state
 * returns to idle.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Arrays;

/**
 * The app's own drag helper for ViewPagerBottomSheetBehavior (a copy of the support library's
 * ViewDragHelper whose state the behavior reads and drives itself): it tracks the pointers over the
 * parent, captures a child the callback accepts once a drag passes the touch slop, moves it, and
 * settles it with an OverScroller after release.
 */
public class CommonLoginStatus {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marks that no pointer is active.
     */
    private static final int INVALID_POINTER = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    /**
     * Edge flags are bits, so a touch in a corner carries two of them.
     */
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_RIGHT = 2;
    private static final int EDGE_TOP = 4;
    private static final int EDGE_BOTTOM = 8;
    /**
     * Converted to pixels in the constructor; a touch this close to a side of the parent counts as
     * touching that edge.
     */
    private static final int EDGE_SIZE = 20; // dp
    /**
     * The settle time without velocity is this base scaled by 1 plus the share of the drag range
     * still to travel.
     */
    private static final int BASE_SETTLE_DURATION = 256; // ms
    /**
     * Upper bound on any settle time, with or without a fling.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms

    /**
     * Quintic ease-out: the view moves fast at first and slows at the end. For example, halfway
     * through the time it has covered 0.96875 of the distance.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * 0 idle, 1 dragging, 2 settling; changed through setDragState, which notifies the callback.
     */
    public int mDragState;
    public int mTouchSlop;
    public int mActivePointerId = INVALID_POINTER;
    /**
     * Indexed by pointer id and grown by ensureMotionHistorySizeForId; null until the first
     * saveInitialMotion.
     */
    public float[] mInitialMotionX;
    public float[] mInitialMotionY;
    public float[] mLastMotionX;
    public float[] mLastMotionY;
    public int[] mInitialEdgesTouched;
    public int[] mEdgeDragsInProgress;
    public int[] mEdgeDragsLocked;
    /**
     * One bit per pointer id (1 << id); only ids 0 to 31 get distinct bits, since the shift count
     * wraps at 32.
     */
    public int mPointersDown;
    /**
     * Must be created and fed by the owner before releaseViewForPointerUp; cancel recycles it.
     */
    public VelocityTracker mVelocityTracker;
    public float mMaxVelocity;
    public float mMinVelocity;
    public int mEdgeSize;
    /**
     * Edges for which edge drags are reported; while it is 0, checkNewEdgeDrag reports none.
     */
    public int mTrackingEdges;
    public OverScroller mScroller;
    public final DragCallback mCallback;
    public View mCapturedView;
    /**
     * True only while onViewReleased runs.
     */
    public boolean mReleaseInProgress;
    public final ViewGroup mParentView;

    /**
     * setDragState removes any pending post of this runnable, so a direct state change overrides a
     * delayed switch to idle.
     */
    public final Runnable mSetIdleRunnable = new Runnable() {
        @Override
        public void run() {
            setDragState(STATE_IDLE);
        }
    };

    /** What the helper asks and tells its owner about the children it drags. */
    public abstract static class DragCallback {
        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewCaptured(View capturedChild, int activePointerId) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public void onEdgeTouched(int edgeFlags, int pointerId) {
        }

        public boolean onEdgeLock(int edgeFlags) {
            return false;
        }

        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        }

        public int getOrderedChildIndex(int index) {
            return index;
        }

        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        /**
         * Unlike the horizontal query, this one takes no child. With a range of 0 on both axes
         * checkTouchSlop is always false, so a callback must return a positive range for each axis
         * it lets the child move along.
         */
        public int getViewVerticalDragRange() {
            return 0;
        }

        public abstract boolean tryCaptureView(View child, int pointerId);

        /**
         * The defaults return 0, so dragTo pins the child at 0 on any axis whose clamp is not
         * overridden.
         */
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }
    }

    public CommonLoginStatus(Context context, ViewGroup forParent, DragCallback cb) {
        if (forParent == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }
        if (cb == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }
        mParentView = forParent;
        mCallback = cb;
        ViewConfiguration vc = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel; for example, 20dp at density 2.75 gives 55.
        mEdgeSize = (int) (EDGE_SIZE * density + 0.5f);
        mTouchSlop = vc.getScaledTouchSlop();
        mMaxVelocity = vc.getScaledMaximumFlingVelocity();
        mMinVelocity = vc.getScaledMinimumFlingVelocity();
        mScroller = new OverScroller(context, sInterpolator);
    }

    /** Captures the child for dragging by the pointer, whether or not the callback would. */
    public void captureChildView(View childView, int activePointerId) {
        // Only a direct child of the tracked parent can be captured.
        if (childView.getParent() != mParentView) {
            throw new IllegalArgumentException("captureChildView: parameter must be a descendant of the ViewDragHelper's tracked parent view (" + mParentView + ")");
        }
        mCapturedView = childView;
        mActivePointerId = activePointerId;
        // The callback hears of the capture before the state turns to dragging.
        mCallback.onViewCaptured(childView, activePointerId);
        setDragState(STATE_DRAGGING);
    }

    /** Forgets the pointers and the velocity of the current gesture. */
    public void cancel() {
        mActivePointerId = INVALID_POINTER;
        clearMotionHistory();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Animates the child to the position; true while the animation has to go on. */
    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        mCapturedView = child;
        // No pointer drives the slide, and the zero velocities make its time depend on distance
        // alone.
        mActivePointerId = INVALID_POINTER;
        boolean continueSliding = forceSettleCapturedViewAt(finalLeft, finalTop, 0, 0);
        // When no move was needed and the state was already idle, setDragState changed nothing, so
        // the captured view is dropped here.
        if (!continueSliding && mDragState == STATE_IDLE && mCapturedView != null) {
            mCapturedView = null;
        }
        return continueSliding;
    }

    public boolean forceSettleCapturedViewAt(int finalLeft, int finalTop, int xvel, int yvel) {
        // Needs a captured view; the target is given in the parent's coordinates, as left and top.
        int startLeft = mCapturedView.getLeft();
        int startTop = mCapturedView.getTop();
        int dx = finalLeft - startLeft;
        int dy = finalTop - startTop;
        // When the view is already in place, any running animation stops and the state goes idle.
        if (dx == 0 && dy == 0) {
            mScroller.abortAnimation();
            setDragState(STATE_IDLE);
            return false;
        }
        int duration = computeSettleDuration(mCapturedView, dx, dy, xvel, yvel);
        mScroller.startScroll(startLeft, startTop, dx, dy, duration);
        setDragState(STATE_SETTLING);
        return true;
    }

    private int computeSettleDuration(View child, int dx, int dy, int xvel, int yvel) {
        xvel = clampMag(xvel, (int) mMinVelocity, (int) mMaxVelocity);
        yvel = clampMag(yvel, (int) mMinVelocity, (int) mMaxVelocity);
        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        int absXVel = Math.abs(xvel);
        int absYVel = Math.abs(yvel);
        int addedVel = absXVel + absYVel;
        int addedDistance = absDx + absDy;
        // With velocity, the axes are weighted by their share of the speed; without it, by their
        // share of the distance. For example, dx 0, dy 300 and no velocity give weights 0 and 1.
        // addedDistance is never 0 here, because the caller returns early when both deltas are 0.
        float xweight = xvel != 0 ? (float) absXVel / addedVel : (float) absDx / addedDistance;
        float yweight = yvel != 0 ? (float) absYVel / addedVel : (float) absDy / addedDistance;
        int xduration = computeAxisDuration(dx, xvel, mCallback.getViewHorizontalDragRange(child));
        int yduration = computeAxisDuration(dy, yvel, mCallback.getViewVerticalDragRange());
        return (int) (xduration * xweight + yduration * yweight);
    }

    private int computeAxisDuration(int delta, int velocity, int motionRange) {
        if (delta == 0) {
            return 0;
        }
        int width = mParentView.getWidth();
        int halfWidth = width / 2;
        float distanceRatio = Math.min(1f, (float) Math.abs(delta) / width);
        // Scales half the parent width by about 0.77 to 1.23, by how far the move goes: the sine
        // of (ratio - 0.5) × 0.3π/2.
        float distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration(distanceRatio);
        int duration;
        velocity = Math.abs(velocity);
        // Example: width 1080 and delta 540 give a distance of 540; at 2000 px/s that is 4 × 270 =
        // 1080 ms, capped to 600.
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            // Example: delta 540 over a range of 1000 gives 1.54 × 256 = 394 ms. A range of 0
            // makes the float ratio infinite, and the time falls to the 600 cap.
            float range = (float) Math.abs(delta) / motionRange;
            duration = (int) ((range + 1) * BASE_SETTLE_DURATION);
        }
        return Math.min(duration, MAX_SETTLE_DURATION);
    }

    /**
     * Speeds under the minimum count as no fling (0); speeds over the maximum keep their sign at
     * the maximum. For example, with limits 150 and 8000, 100 gives 0 and -9000 gives -8000.
     */
    private int clampMag(int value, int absMin, int absMax) {
        int absValue = Math.abs(value);
        if (absValue < absMin) {
            return 0;
        }
        if (absValue > absMax) {
            return value > 0 ? absMax : -absMax;
        }
        return value;
    }

    private float clampMag(float value, float absMin, float absMax) {
        float absValue = Math.abs(value);
        if (absValue < absMin) {
            return 0;
        }
        if (absValue > absMax) {
            return value > 0 ? absMax : -absMax;
        }
        return value;
    }

    private float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f;
        f *= 0.3f * (float) Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    /** Tells the callback the captured view was let go; idle afterwards unless it settles. */
    public void dispatchViewReleased(float xvel, float yvel) {
        mReleaseInProgress = true;
        mCallback.onViewReleased(mCapturedView, xvel, yvel);
        mReleaseInProgress = false;
        // The state drops to idle only when the callback did not start a settle.
        if (mDragState == STATE_DRAGGING) {
            setDragState(STATE_IDLE);
        }
    }

    /**
     * Keeps the arrays at their size and only zeroes them, along with the pointers-down mask.
     */
    private void clearMotionHistory() {
        if (mInitialMotionX == null) {
            return;
        }
        Arrays.fill(mInitialMotionX, 0);
        Arrays.fill(mInitialMotionY, 0);
        Arrays.fill(mLastMotionX, 0);
        Arrays.fill(mLastMotionY, 0);
        Arrays.fill(mInitialEdgesTouched, 0);
        Arrays.fill(mEdgeDragsInProgress, 0);
        Arrays.fill(mEdgeDragsLocked, 0);
        mPointersDown = 0;
    }

    /**
     * An id that was never seen down, or was already cleared, is ignored.
     */
    public void clearMotionHistory(int pointerId) {
        if (mInitialMotionX == null || !isPointerDown(pointerId)) {
            return;
        }
        mInitialMotionX[pointerId] = 0;
        mInitialMotionY[pointerId] = 0;
        mLastMotionX[pointerId] = 0;
        mLastMotionY[pointerId] = 0;
        mInitialEdgesTouched[pointerId] = 0;
        mEdgeDragsInProgress[pointerId] = 0;
        mEdgeDragsLocked[pointerId] = 0;
        mPointersDown &= ~(1 << pointerId);
    }

    private void ensureMotionHistorySizeForId(int pointerId) {
        // Grows all seven arrays together to id + 1 entries, copying the old values, so each array
        // stays indexable by the same ids.
        if (mInitialMotionX == null || mInitialMotionX.length <= pointerId) {
            int size = pointerId + 1;
            float[] imx = new float[size];
            float[] imy = new float[size];
            float[] lmx = new float[size];
            float[] lmy = new float[size];
            int[] iit = new int[size];
            int[] edip = new int[size];
            int[] edl = new int[size];
            if (mInitialMotionX != null) {
                System.arraycopy(mInitialMotionX, 0, imx, 0, mInitialMotionX.length);
                System.arraycopy(mInitialMotionY, 0, imy, 0, mInitialMotionY.length);
                System.arraycopy(mLastMotionX, 0, lmx, 0, mLastMotionX.length);
                System.arraycopy(mLastMotionY, 0, lmy, 0, mLastMotionY.length);
                System.arraycopy(mInitialEdgesTouched, 0, iit, 0, mInitialEdgesTouched.length);
                System.arraycopy(mEdgeDragsInProgress, 0, edip, 0, mEdgeDragsInProgress.length);
                System.arraycopy(mEdgeDragsLocked, 0, edl, 0, mEdgeDragsLocked.length);
            }
            mInitialMotionX = imx;
            mInitialMotionY = imy;
            mLastMotionX = lmx;
            mLastMotionY = lmy;
            mInitialEdgesTouched = iit;
            mEdgeDragsInProgress = edip;
            mEdgeDragsLocked = edl;
        }
    }

    public void saveInitialMotion(float x, float y, int pointerId) {
        ensureMotionHistorySizeForId(pointerId);
        // The initial and last positions start equal, so the first move's delta is measured from
        // the down point.
        mInitialMotionX[pointerId] = mLastMotionX[pointerId] = x;
        mInitialMotionY[pointerId] = mLastMotionY[pointerId] = y;
        // The edges are fixed at down time; later edge-drag checks test against this value.
        mInitialEdgesTouched[pointerId] = getEdgesTouched((int) x, (int) y);
        mPointersDown |= 1 << pointerId;
    }

    public void saveLastMotion(MotionEvent ev) {
        int pointerCount = ev.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            int pointerId = ev.getPointerId(i);
            // Pointers with no recorded down are skipped, which also keeps the arrays from being
            // indexed past their size.
            if (!isValidPointerForActionMove(pointerId)) {
                continue;
            }
            mLastMotionX[pointerId] = ev.getX(i);
            mLastMotionY[pointerId] = ev.getY(i);
        }
    }

    private boolean isPointerDown(int pointerId) {
        return (mPointersDown & 1 << pointerId) != 0;
    }

    void setDragState(int state) {
        // The pending idle runnable is removed even when the state does not change.
        mParentView.removeCallbacks(mSetIdleRunnable);
        if (mDragState != state) {
            mDragState = state;
            mCallback.onViewDragStateChanged(state);
            if (mDragState == STATE_IDLE) {
                // Cleared after the callback, so during onViewDragStateChanged(0) mCapturedView
                // still holds the released view.
                mCapturedView = null;
            }
        }
    }

    /** Captures the view for the pointer if the callback accepts it; true when it is captured. */
    public boolean tryCaptureViewForDrag(View toCapture, int pointerId) {
        // Capturing the same view again with the same pointer succeeds without asking the callback
        // again.
        if (toCapture == mCapturedView && mActivePointerId == pointerId) {
            return true;
        }
        if (toCapture != null && mCallback.tryCaptureView(toCapture, pointerId)) {
            mActivePointerId = pointerId;
            captureChildView(toCapture, pointerId);
            return true;
        }
        return false;
    }

    /** Whether the move passed the touch slop along an axis the child can be dragged on. */
    public boolean checkTouchSlop(View child, float dx, float dy) {
        if (child == null) {
            return false;
        }
        boolean checkHorizontal = mCallback.getViewHorizontalDragRange(child) > 0;
        boolean checkVertical = mCallback.getViewVerticalDragRange() > 0;
        if (checkHorizontal && checkVertical) {
            // On two axes the slop is a circle. For example, slop 8 with dx 6 and dy 6 gives 72 >
            // 64, so the move passes, though neither axis alone passes 8.
            return dx * dx + dy * dy > mTouchSlop * mTouchSlop;
        } else if (checkHorizontal) {
            return Math.abs(dx) > mTouchSlop;
        } else if (checkVertical) {
            return Math.abs(dy) > mTouchSlop;
        }
        // A child with no drag range on either axis never passes.
        return false;
    }

    public void reportNewEdgeDrags(float dx, float dy, int pointerId) {
        int dragsStarted = 0;
        if (checkNewEdgeDrag(dx, dy, pointerId, EDGE_LEFT)) {
            dragsStarted |= EDGE_LEFT;
        }
        // For top and bottom the arguments are swapped, so each check gets the motion across its
        // edge first.
        if (checkNewEdgeDrag(dy, dx, pointerId, EDGE_TOP)) {
            dragsStarted |= EDGE_TOP;
        }
        if (checkNewEdgeDrag(dx, dy, pointerId, EDGE_RIGHT)) {
            dragsStarted |= EDGE_RIGHT;
        }
        if (checkNewEdgeDrag(dy, dx, pointerId, EDGE_BOTTOM)) {
            dragsStarted |= EDGE_BOTTOM;
        }
        if (dragsStarted != 0) {
            // Started edges are remembered per pointer, so each edge is reported at most once per
            // pointer.
            mEdgeDragsInProgress[pointerId] |= dragsStarted;
            mCallback.onEdgeDragStarted(dragsStarted, pointerId);
        }
    }

    private boolean checkNewEdgeDrag(float delta, float odelta, int pointerId, int edge) {
        float absDelta = Math.abs(delta);
        float absODelta = Math.abs(odelta);
        // Rejects edges the pointer did not start on, edges not tracked, edges locked or already
        // dragging, and moves within the slop on both axes.
        if ((mInitialEdgesTouched[pointerId] & edge) != edge || (mTrackingEdges & edge) == 0
                || (mEdgeDragsLocked[pointerId] & edge) == edge
                || (mEdgeDragsInProgress[pointerId] & edge) == edge
                || (absDelta <= mTouchSlop && absODelta <= mTouchSlop)) {
            return false;
        }
        // A move mostly along the edge (less than half the cross motion) locks that edge for this
        // pointer if the callback agrees. For example, on the left edge, dx 10 with dy 30 locks
        // it.
        if (absDelta < absODelta * 0.5f && mCallback.onEdgeLock(edge)) {
            mEdgeDragsLocked[pointerId] |= edge;
            return false;
        }
        return (mEdgeDragsInProgress[pointerId] & edge) == 0 && absDelta > mTouchSlop;
    }

    /** Lets the captured view go with the active pointer's velocity. */
    public void releaseViewForPointerUp() {
        // In pixels per second, limited to the maximum fling speed before the minimum is applied.
        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
        float xvel = clampMag(mVelocityTracker.getXVelocity(mActivePointerId), mMinVelocity, mMaxVelocity);
        float yvel = clampMag(mVelocityTracker.getYVelocity(mActivePointerId), mMinVelocity, mMaxVelocity);
        dispatchViewReleased(xvel, yvel);
    }

    /** Moves the captured view by the drag, as far as the callback's clamps allow. */
    public void dragTo(int left, int top, int dx, int dy) {
        // left and top are the wanted position, and dx and dy the raw move; an axis is clamped and
        // offset only when its delta is non-zero.
        int clampedX = left;
        int clampedY = top;
        int oldLeft = mCapturedView.getLeft();
        int oldTop = mCapturedView.getTop();
        if (dx != 0) {
            clampedX = mCallback.clampViewPositionHorizontal(mCapturedView, left, dx);
            ViewCompat.offsetLeftAndRight(mCapturedView, clampedX - oldLeft);
        }
        if (dy != 0) {
            clampedY = mCallback.clampViewPositionVertical(mCapturedView, top, dy);
            ViewCompat.offsetTopAndBottom(mCapturedView, clampedY - oldTop);
        }
        if (dx != 0 || dy != 0) {
            int clampedDx = clampedX - oldLeft;
            int clampedDy = clampedY - oldTop;
            // The callback gets the clamped position and the distance actually moved. For example,
            // a view at top 500 dragged by -20 but clamped to 490 reports dy -10.
            mCallback.onViewPositionChanged(mCapturedView, clampedX, clampedY, clampedDx, clampedDy);
        }
    }

    /** The topmost child (in the callback's order) under the point of the parent, or null. */
    public View findTopChildUnder(int x, int y) {
        int childCount = mParentView.getChildCount();
        // Goes from the last child, drawn on top, down to the first; getOrderedChildIndex can
        // remap that order.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = mParentView.getChildAt(mCallback.getOrderedChildIndex(i));
            // Bounds are half-open, so a point on the right or bottom line is outside.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private int getEdgesTouched(int x, int y) {
        int result = 0;
        // Compares the point with the parent's own left, top, right and bottom, each moved inward
        // by mEdgeSize.
        if (x < mParentView.getLeft() + mEdgeSize) {
            result |= EDGE_LEFT;
        }
        if (y < mParentView.getTop() + mEdgeSize) {
            result |= EDGE_TOP;
        }
        if (x > mParentView.getRight() - mEdgeSize) {
            result |= EDGE_RIGHT;
        }
        if (y > mParentView.getBottom() - mEdgeSize) {
            result |= EDGE_BOTTOM;
        }
        return result;
    }

    /** Whether a pointer down was seen for the id (moves of unknown pointers are ignored). */
    public boolean isValidPointerForActionMove(int pointerId) {
        return isPointerDown(pointerId);
    }
}
