/*
 * Adds horizontal spacing only at the two ends of a RecyclerView row: spacing pixels to the left
 * of the first item and to the right of the last, with all other offsets left unchanged.
 */
package com.baidu.homework.activity.live.main.teachercard.adapter;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //如果是第一个添加左间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = spacing;
        }
        // 如果是最后一个添加右间距
        if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = spacing;
        }
    }

}
