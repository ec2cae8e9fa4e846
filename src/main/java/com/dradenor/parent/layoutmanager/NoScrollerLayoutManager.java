/*
 * Linear layout manager whose canScrollVertically always returns false, so a RecyclerView using
 * its default vertical orientation lays out items without scrolling.
 */
package com.dradenor.parent.layoutmanager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;

public class NoScrollerLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public final boolean canScrollVertically() {
        return false;
    }

    /**
     * Protected, so only subclasses or classes in the same package can create one.
     */
    protected NoScrollerLayoutManager() {
        super(null);
    }
}
