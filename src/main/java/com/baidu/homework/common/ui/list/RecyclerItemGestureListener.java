/*
 * Turns single taps on a RecyclerView into item-click callbacks. The tap coordinates find the
 * child view under the finger, and that child's layout position and view go to the item click
 * listener. Both handlers read the recyclerView and itemClickListener fields of the wrapped
 * RecyclerViewItemClickListener, so those must be set before gestures arrive.
 */
package com.baidu.homework.common.ui.list;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerItemGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final CustomRecyclerView.RecyclerViewItemClickListener listener;
    public RecyclerItemGestureListener(CustomRecyclerView.RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        CustomRecyclerView.RecyclerViewItemClickListener listener = this.listener;
        View childView = listener.recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Only a hit on a child with a registered callback returns true and marks the tap
        // consumed; taps on empty space, or with no callback set, return false.
        if (childView != null && listener.itemClickListener != null) {
            listener.itemClickListener.onItemClick(listener.recyclerView.getChildLayoutPosition(childView), childView);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        CustomRecyclerView.RecyclerViewItemClickListener listener = this.listener;
        View childView = listener.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener.itemClickListener != null) {
            listener.recyclerView.getChildLayoutPosition(childView);
        }
    }
}
