package com.dradenor.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a RecyclerView's items out as pages along one axis, the current page centred: item i stands
 * i * itemInterval from the first one, shifted back by the scroll offset. Subclasses say how far
 * apart items stand (getTotalSpace), how a scroll maps to the offset (getScrollFactor) and how an
 * item looks at its distance from the centre (transformItem).
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Told of the page that became current and of the scroll state. */
    public interface PageChangeListener {
        default void onPageSelected(int position) {
        }

        default void onPageScrollStateChanged(int state) {
        }
    }

    /** HORIZONTAL or VERTICAL. */
    public int orientation;
    /** An item's size along the scroll axis (with margins). */
    public int decoratedSize;
    /** An item's size across the scroll axis (with margins). */
    public int decoratedSizeInOther;
    /** Space before the centred item along the scroll axis. */
    public float centerOffset;
    /** Distance between two items' starts. */
    public float itemInterval;
    /** How far the pages are scrolled (px along the axis; page i is current at i * itemInterval). */
    public float offset;

    private OrientationHelper orientationHelper;
    private PageChangeListener pageChangeListener;
    private int lastSelected = -1;

    public ViewPagerLayoutManager(Context context) {
        this(context, HORIZONTAL);
    }

    public ViewPagerLayoutManager(Context context, int orientation) {
        this.orientation = orientation;
    }

    /** A scroll of d px moves the offset by d / getScrollFactor(). */
    public abstract float getScrollFactor();

    /** Distance between two items' starts. */
    public abstract float getTotalSpace();

    /** Shapes an item standing targetOffset from the centre. */
    public abstract void transformItem(View view, float targetOffset);

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    private OrientationHelper helper() {
        if (orientationHelper == null) {
            orientationHelper = orientation == VERTICAL ? new VerticalOrientationHelper(this) : new HorizontalOrientationHelper(this);
        }
        return orientationHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        decoratedSize = helper().getDecoratedMeasurement(scrap);
        decoratedSizeInOther = helper().getDecoratedMeasurementInOther(scrap);
        recycler.recycleView(scrap);
        centerOffset = (helper().getTotalSpace() - decoratedSize) / 2f;
        itemInterval = getTotalSpace();
        offset = Math.max(0, Math.min(offset, maxOffset()));
        layoutItems(recycler);
    }

    private float maxOffset() {
        return Math.max(0, getItemCount() - 1) * itemInterval;
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int total = helper().getTotalSpace();
        int start = helper().getStartAfterPadding();
        int otherStart = orientation == VERTICAL ? getPaddingLeft() : getPaddingTop();
        int otherSpace = helper().getEndAfterPadding();
        for (int i = 0; i < getItemCount(); i++) {
            float targetOffset = i * itemInterval - offset;
            float position = centerOffset + targetOffset;
            if (position + decoratedSize < 0 || position > total) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int along = start + Math.round(position);
            int across = otherStart + (otherSpace - decoratedSizeInOther) / 2;
            if (orientation == VERTICAL) {
                layoutDecoratedWithMargins(view, across, along, across + decoratedSizeInOther, along + decoratedSize);
            } else {
                layoutDecoratedWithMargins(view, along, across, along + decoratedSize, across + decoratedSizeInOther);
            }
            transformItem(view, targetOffset);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        float factor = getScrollFactor();
        float wanted = offset + delta / factor;
        float next = Math.max(0, Math.min(wanted, maxOffset()));
        int consumed = Math.round((next - offset) * factor);
        offset = next;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position * itemInterval;
        requestLayout();
    }

    /** The page nearest the centre. */
    public int currentPosition() {
        if (itemInterval == 0 || getItemCount() == 0) {
            return 0;
        }
        return Math.max(0, Math.min(getItemCount() - 1, Math.round(offset / itemInterval)));
    }

    /** The scroll (px) that brings position to the centre. */
    public int getOffsetToPosition(int position) {
        return (int) ((position * itemInterval - offset) * getScrollFactor());
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (pageChangeListener == null) {
            return;
        }
        pageChangeListener.onPageScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && currentPosition() != lastSelected) {
            lastSelected = currentPosition();
            pageChangeListener.onPageSelected(lastSelected);
        }
    }
}
