/*
 * Grid layout manager for RecyclerView that reports it cannot scroll vertically. The list is still
 * laid out in a grid but never scrolls along its vertical axis.
 */
package com.dradenor.parent.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;

public final class NoScrollerGridLayoutManager extends GridLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public final boolean canScrollVertically() {
        return false;
    }

    /**
     * i is the span count handed to GridLayoutManager, which keeps its default vertical
     * orientation.
     */
    public NoScrollerGridLayoutManager(Context context, int i) {
        super(context, i);
    }
}
