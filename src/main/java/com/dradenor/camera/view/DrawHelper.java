/*
 * Smoothly scrolls a RecyclerView so that a given page of a ViewPagerLayoutManager comes into
 * place. It asks the manager for the pixel offset to that page and applies it along the manager's
 * scroll axis.
 */
package com.dradenor.camera.view;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DrawHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SuppressLint("WrongConstant")
    public static void smoothScrollToPage(RecyclerView recyclerView, ViewPagerLayoutManager viewPagerLayoutManager, int position) {

        // When a hot patch registered in changeQuickRedirect supports this call, it replaces the
        // whole scroll and the method returns at once.
        if (PatchProxy.proxy(new Object[]{recyclerView, viewPagerLayoutManager, new Integer(position)}, null, changeQuickRedirect, true, 12890, new Class[]{RecyclerView.class, ViewPagerLayoutManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        final int delY = viewPagerLayoutManager.getOffsetToPosition(position);
        // 1 表示竖直方向
        if (viewPagerLayoutManager.orientation == 1) {
            // A vertical manager moves only on y, so an offset of 540 becomes smoothScrollBy(0,
            // 540); any other orientation value scrolls on x instead.
            recyclerView.smoothScrollBy(0, delY);
        } else {
            recyclerView.smoothScrollBy(delY, 0);
        }
    }
}
