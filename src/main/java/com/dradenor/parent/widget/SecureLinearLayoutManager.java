/*
 * LinearLayoutManager that lets RecyclerView's prefetch, layout and vertical scroll passes fail
 * without crashing: each override calls the superclass inside a try block and absorbs the
 * exception. A failed prefetch prints its stack trace, a failed layout is dropped silently, and a
 * failed scroll reports zero pixels consumed.
 */
package com.dradenor.parent.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@SuppressLint("WrongConstant")
public class SecureLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SecureLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Only IllegalArgumentException is caught here; other exceptions thrown by prefetch still
     * propagate to the caller.
     */
    @Override
    public final void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) { if (PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy), state, layoutPrefetchRegistry}, this, changeQuickRedirect, false, 32540, new Class[]{int.class, int.class, RecyclerView.State.class, RecyclerView.LayoutManager.LayoutPrefetchRegistry.class}, Void.TYPE).isSupported) { return; }
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * Any exception from the layout pass is swallowed with no logging, so a failing pass leaves no
     * trace.
     */
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 32539, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) { return; }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }
    }
    /**
     * Returning 0 on failure tells RecyclerView that no scroll distance was consumed for that
     * step.
     */
    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dy), recycler, state}, this, changeQuickRedirect, false, 32541, new Class[]{int.class, RecyclerView.Recycler.class, RecyclerView.State.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            return 0;
        }
    }
}
