/*
 * Arranges children in a grid of fixed-size cells. onMeasure measures each child with AT_MOST
 * specs of cellWidth by cellHeight and estimates the row count from total cell width divided by
 * the available width. onLayout fills rows left to right with a column step of cellWidth plus
 * marginRight and a row step of cellHeight plus marginTop. Cell sizes and margins come only from
 * the setters and default to zero.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixGridLayout extends ViewGroup {

    /**
     * In layout, marginTop shifts every child down and adds to the row step, and marginRight adds
     * to the column step.
     */
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;

    private int cellWidth;
    private int cellHeight;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * requestLayout reruns both measure and layout with the new cell size.
     */
    public void setmCellWidth(int width) {
        this.cellWidth = width;
        requestLayout();
    }

    public void setmCellHeight(int height) {
        this.cellHeight = height;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        // get setting item width.
        int width = marginRight + cellWidth;
        // Vertical distance between the tops of consecutive rows.
        int height = marginTop + cellHeight;
        int columnWidth = width;//每一列的单元格宽度
        // get layout width
        int totalWidth = arg3 - arg1;
        // define X columns
        int columnCount = totalWidth / width;
        if (columnCount < 0) {
            columnCount = 1;
        }
        // define current position.
        int count = 0;
        int start_l = 0;
        int start_t = 0;

        // layout all child view.
        int child_count = getChildCount();
        for (int i = 0; i < child_count; i++) {
            View child = getChildAt(i);
            int child_width = child.getMeasuredWidth();
            int child_height = child.getMeasuredHeight();
            // Each child is placed at its own measured size, which may be smaller than the cell.
            child.layout(start_l, start_t + marginTop, start_l + child_width, start_t + child_height + marginTop);
            // A row wraps after columnCount children, e.g.
            // width 300 with cells of 100 puts 3 per row.
            if (count >= columnCount - 1) {
                count = 0; // set reset next line.
                start_l = 0;// 将横坐标回归为0
                start_t += height;// 累加纵坐标
            } else {
                count += 1;
                start_l += columnWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST); // 设置子View测量规格
        int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST); // 设置子View测量规格
        int childCount = getChildCount(); // 获取子View数量
        // Uses cellWidth alone, without marginRight. Example: cellWidth 100, 7 children and width
        // 300 give ceil(700 / 300) = 3 rows.
        int realNeedRow = (int)Math.ceil((double) cellWidth * childCount / getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec));// 根据子View的数量和规格判断，需要多少行
        for(int i = 0; i < childCount; i++) {// 下面开始测量子View
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
        }
        // Width takes the parent's spec; height is rows times (cellHeight + marginTop), resolved
        // against the parent's height spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize((cellHeight + marginTop) * realNeedRow, heightMeasureSpec));
    }

    /**
     * 设置view的margin
     */
    public void setmChildMargin(int left, int top , int right, int bottom){
        // No requestLayout here, so new margins apply from the next layout pass.
        this.marginLeft = left;
        this.marginTop = top;
        this.marginBottom = bottom;
        this.marginRight = right;
    }
}
