package com.dradenor.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.animation.ObjectAnimator;
import android.widget.LinearLayout;

/**
 * The camera screen's row of mode names: a horizontal strip whose items are picked by a tap or by
 * scrolling one to the centre. Tells its listeners of scrolling and of the item picked.
 */
public class HorizontalScrollPickView extends LinearLayout {

    /** Told each time the strip scrolls. */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /** Told of the item that became the picked one. */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private OnScrollChangedListener onScrollChangedListener;
    private OnItemSelectedListener onItemSelectedListener;
    /** The item the strip moves (or moved) to. */
    private int mTargetIndex;

    public HorizontalScrollPickView(Context context) {
        this(context, null);
    }

    public HorizontalScrollPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getMTargetIndex() {
        return mTargetIndex;
    }

    /** A tap on the item at position of the strip. */
    public static void onItemClick(HorizontalScrollPickView view, int position, View item) {
        view.moveToPoint(position, true, true);
    }

    /**
     * Moves the strip so that the item at index stands in the middle and marks it as picked;
     * smooth scrolls, notify tells the listener. An index outside the strip is ignored.
     */
    public void moveToPoint(int index, boolean smooth, boolean notify) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        mTargetIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        View item = getChildAt(index);
        int x = item.getLeft() + item.getWidth() / 2 - getWidth() / 2;
        if (smooth) {
            ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x).setDuration(200).start();
        } else {
            scrollTo(x, 0);
        }
        if (notify && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
