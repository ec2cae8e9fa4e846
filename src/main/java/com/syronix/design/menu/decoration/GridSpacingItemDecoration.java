/*
 * Item decoration for a grid. It spaces the items so that each gap between columns equals spacing,
 * while the outer left and right edges get no spacing. Every row after the first also gets spacing
 * above it.
 */
package com.syronix.design.menu.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: 处理gridview item间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final int spanCount;

    public final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object[] objArr = { outRect, view, parent, state };
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 7598, new Class[] { Rect.class, View.class, RecyclerView.class, RecyclerView.State.class },
                Void.TYPE).isSupported) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // Each column gives away part of the spacing: with spanCount 3 and spacing 30, columns 0,
        // 1 and 2 get left/right 0/20, 10/10 and 20/0, so every inner gap totals 30; spanCount
        // must not be 0.
        int column = position % this.spanCount;
        int itemSpacing = this.spacing;
        outRect.left = (column * itemSpacing) / this.spanCount;
        outRect.right = itemSpacing - (((column + 1) * itemSpacing) / this.spanCount);
        // Only positions in the first row, those below spanCount, get no top offset.
        if (position >= this.spanCount) {
            outRect.top = this.spacing;
        }
    }
}
