package com.baidu.homework.activity.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.dradenor.lib.R;

/**
 * Wraps a page's content so a swipe from the left edge drags the page to the right; let go past a
 * third of the width (or flung), the page slides out and its activity finishes, else it slides
 * back. Disabled ({@link #setEnabled(boolean)} false) it passes every touch to the content.
 */
public class SwapBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private boolean finishing;
    private OnSwapBackPressedListener swapBackPressedListener;

    /** Called instead of finishing the activity when the page has been swiped away. */
    public interface OnSwapBackPressedListener {
        void onSwapBackPressed();
    }

    public void setOnSwapBackPressedListener(OnSwapBackPressedListener listener) {
        swapBackPressedListener = listener;
    }

    public SwapBackLayout(Context context) {
        this(context, null);
        setId(R.id.swap_back_layout);
    }

    /** The form a layout inflates (TitleActivity's title_container); it keeps the id the layout gives it. */
    public SwapBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || finishing) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || finishing) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (finishing && swapBackPressedListener != null) {
            finishing = false;
            swapBackPressedListener.onSwapBackPressed();
        } else if (finishing) {
            Activity activity = com.dradenor.parent.utils.ActivityUtils.getActivity(getContext());
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (getChildCount() > 0) {
                dragHelper.captureChildView(getChildAt(0), pointerId);
            }
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean out = releasedChild.getLeft() > getWidth() / 3
                    || xvel > dragHelper.getMinVelocity() * 8;
            finishing = out;
            dragHelper.settleCapturedViewAt(out ? getWidth() : 0, releasedChild.getTop());
            postInvalidateOnAnimation();
        }
    }
}
