/*
 * Adds horizontal gaps around RecyclerView items. The first item gets borderSpace on its left, the
 * last gets borderSpace on its right, and every other side gets space. Both values pass through
 * DensityUtils.dp2px before use.
 */
package com.dradenor.parent.activity.interlocution;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.common.ui.util.DensityUtils;

public final class RecommendExpertGroupDivider extends RecyclerView.ItemDecoration {
    
    private int space;
    private int borderSpace;
    
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.Adapter adapter;
        super.getItemOffsets(rect, view, recyclerView, state);
        int childLayoutPosition = recyclerView != null ? recyclerView.getChildLayoutPosition(view) : -1;
        int itemCount = (recyclerView == null || (adapter = recyclerView.getAdapter()) == null) ? 0 : adapter.getItemCount();
        // A view with no layout position, or a call with no RecyclerView, keeps whatever offsets
        // the superclass set.
        if (childLayoutPosition == -1) {
            return;
        }

        int left;
        int right;
        // This test runs before the last-item test, so a single-item list gets borderSpace on the
        // left and space on the right. With three items the results are (border, space), (space,
        // space), (space, border).
        if (childLayoutPosition == 0) {
            left = DensityUtils.dp2px(this.borderSpace);
            right = DensityUtils.dp2px(this.space);
        } else {
            int lastPosition = itemCount - 1;
            if (childLayoutPosition == lastPosition) {
                left = DensityUtils.dp2px(this.space);
                right = DensityUtils.dp2px(this.borderSpace);
            } else {
                left = DensityUtils.dp2px(this.space);
                right = DensityUtils.dp2px(this.space);
            }
        }

        if (rect != null) {
            rect.set(left, 0, right, 0);
        }
    }
    
    public RecommendExpertGroupDivider(int space, int borderSpace) {
        this.space = space;
        this.borderSpace = borderSpace;
    }
    
    /**
     * When bit 2 of mask is set, the passed borderSpace is ignored and 16 is used instead.
     */
    public RecommendExpertGroupDivider(int space, int borderSpace, int mask, DefaultConstructorMarker marker) {
        this(space, (mask & 2) != 0 ? 16 : borderSpace);
    }
}
