/*
 * Flow layout that places children left to right and wraps to a new row when the next child plus
 * horizontal spacing would exceed the available width. onMeasure measures the children, stores the
 * width from the spec in screenWidth for onLayout's wrap test, and counts wraps in lineCount. When
 * hide is set, it stops adding height at the second wrap. onLayout repeats the same wrap rule to
 * position children, shifting each one right by horizontalSpacing.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.params.LegacyLogHelper;

public class AutoLineLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Starts as the display width, but each onMeasure overwrites it with the spec width; onLayout
     * relies on the value from the latest measure.
     */
    private int screenWidth;

    public AutoLineLayout(Context context) {
        super(context);
        initScreenWidth();
    }

    public AutoLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth();
    }

    /**
     * Toggles measuring only the first two rows; requestLayout makes the new value take effect.
     */
    public void setHide(boolean hide) {
        this.hide = hide;
        requestLayout();
    }

    private boolean hide = false;

    /**
     * Does not request a layout, so new spacing applies from the next layout pass.
     */
    public void setSpacing(int horizontalSpacing, int verticalSpacing){
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    private void initScreenWidth() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Number of wraps found in the last measure pass.
     */
    private int lineCount = 0;

    /**
     * 用来判断view的数量够不够两行
     */
    private boolean collapsible = false;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lineCount = 0;
        collapsible = true;//每次都清除上次的结果
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        screenWidth = mWidth;
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int left = 0;
        int top = 0;
        int totalHeight = 0;
        int lineTop = 0;
        LegacyLogHelper.logDebug("study onMeasure.....");
        int count = getChildCount();
        for (int x = 0; x < count; x++) {
            View child = getChildAt(x);

            int currentHeight = child.getMeasuredHeight();
            int currentWidth = child.getMeasuredWidth();
            // top tracks the tallest child in the current row and becomes that row's step when the
            // next wrap happens.
            if (currentHeight > top) {
                top = currentHeight;
            }
            if(x == 0){
                totalHeight = top;
            }

            // Example: width 720, spacing 10, left 600 and a child 150 wide gives 760 > 720, so
            // this child starts a new row.
            if(currentWidth + left + horizontalSpacing > screenWidth){//是否需要换行
                lineTop += top + verticalSpacing;//下一行的起始高度在这做了累加
                ++ lineCount;
                LegacyLogHelper.logDebug("study 有折行..mTotalHeight: " + totalHeight);
                // Set false only after three or more wraps, that is, four or more rows.
                if(lineCount > 2){
                    LegacyLogHelper.logDebug("study 标签大于两行...显示");
                    collapsible = false;
                }
                // With hide set, the loop stops at the second wrap before this child's height is
                // added, so totalHeight covers the first two rows only.
                if(lineCount >= 2 && hide){
                    LegacyLogHelper.logDebug("study onMeasure...大于2行收起..");
                    break;
                }
                // 重置top
                top = 0;
                // 下一行xleft值
                left = 0;
            }

            // totalHeight stays the bottom of the lowest child measured so far.
            totalHeight = Math.max(totalHeight, lineTop + currentHeight);
            // 设置子viewxleft值
            left+=currentWidth+horizontalSpacing;
        }

        // The height comes only from the children; heightMeasureSpec and padding are not applied
        // to it.
        setMeasuredDimension(mWidth, totalHeight);//一定要设置自己的尺寸
        if(collapsible){
            LegacyLogHelper.logDebug("study 标签小于两行...隐藏");
        }
        LegacyLogHelper.logDebug("study mTotalHeight :" + totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();
        int left = 0;
        int top = 0;
        int maxHeight = 0;
        for (int x = 0; x < count; x++) {
            View child = getChildAt(x);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // 初始最大高度值，即第一个viewheight值
            if (height > maxHeight) {
                maxHeight = height;
            }
            // Same wrap test as onMeasure, but this loop does not stop when hide is set; later
            // rows are placed below the measured height.
            if(width + left + horizontalSpacing > screenWidth){//需要换行
                top += maxHeight + verticalSpacing;
                maxHeight = 0;
                left = 0;
            }

            // Every child is offset by horizontalSpacing, so the first child of a row starts at
            // horizontalSpacing rather than at 0.
            child.layout(left + horizontalSpacing, top, left + width + horizontalSpacing, top + height);
            left += width + horizontalSpacing;
        }
    }

}
