/*
 * Splits a fixed horizontal gap between the columns of a grid so that neighbouring items end up
 * spacing apart and the outer edges get none; vertical offsets are left at zero.
 */
package com.baidu.homework.activity.live.main.grade.adapter;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public SpacingDecoration(int spacing, int spanCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // With spacing 12 and 3 columns: column 0 gets left 0 and right 8, column 1 left 4 and
        // right 4, column 2 left 8 and right 0, so each inner gap is 12; integer division may
        // round other values.
        outRect.left = spacing * column / spanCount; // column * ((1f / spanCount) * spacing)
        outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
    }
}
