/*
 * Places visible children in rows, left to right, starting a new row when the next child's width
 * plus margins would pass the inner width. onMeasure and onLayout use the same wrap test:
 * onMeasure sizes the layout from the widest row and the summed row heights, and onLayout splits
 * the rows again from the final width and positions them by mGravity. Each child is stored with
 * MarginLayoutParams, because both passes cast to that type to read margins. For example, with an
 * inner width of 100 and children 40, 40 and 40 wide, the rows are 80 and 40, and the measured
 * width is 80 plus padding.
 */
package com.dradenor.parent.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit.
 * mGravity places each line: -1 at the left, 0 in the centre, 1 at the right.
 */
public class FlowLayout extends ViewGroup {
    public static final int LEFT = -1;
    public static final int CENTER = 0;
    public static final int RIGHT = 1;

    /**
     * Read only in onLayout, so setting it takes effect at the next layout pass. Any value other
     * than CENTER or RIGHT is laid out as LEFT.
     */
    public int mGravity = LEFT;

    /**
     * Rebuilt on each onLayout. Entry i of each of these three lists describes the same row.
     */
    private final List<List<View>> mAllViews = new ArrayList<>();
    private final List<Integer> mLineHeight = new ArrayList<>();
    private final List<Integer> mLineWidth = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // With no width limit, the wrap test below never passes, so all children go on one row.
        int maxLineWidth = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // measureChild subtracts this layout's padding from the given specs before measuring
            // the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check stops an empty row from being closed, so a child wider than
            // the row is still placed, alone on its own row.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here. With no visible
        // children, both totals stay 0.
        width = Math.max(width, lineWidth);
        height += lineHeight;

        // An EXACTLY spec overrides the content size. Otherwise the measured size is the content
        // plus padding.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mLineHeight.clear();
        mLineWidth.clear();

        int width = getWidth();
        // Rows are split against the final width, not the measure spec, so the split can differ
        // from onMeasure's when the parent gives a different size.
        int maxLineWidth = width - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
                mLineWidth.add(lineWidth);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        // The last row is always stored, even when it is empty, so the three lists are never
        // empty.
        mLineHeight.add(lineHeight);
        mLineWidth.add(lineWidth);
        mAllViews.add(lineViews);

        int top = getPaddingTop();
        for (int line = 0; line < mAllViews.size(); line++) {
            List<View> views = mAllViews.get(line);
            int left;
            switch (mGravity) {
                case CENTER:
                    // Half of the leftover space goes before the row. For example, an inner width
                    // of 100 and a row of 80 start 10 past the left padding.
                    left = getPaddingLeft() + (maxLineWidth - mLineWidth.get(line)) / 2;
                    break;
                case RIGHT:
                    // The row's right edge lands on the inner right edge.
                    left = width - getPaddingRight() - mLineWidth.get(line);
                    break;
                default:
                    left = getPaddingLeft();
                    break;
            }
            for (View child : views) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
                // The next child starts after this one's width plus both margins, matching how
                // lineWidth was summed.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Row height already includes the vertical margins of its tallest child.
            top += mLineHeight.get(line);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes the ViewGroup convert other params through
        // generateLayoutParams(p), which keeps the MarginLayoutParams casts valid.
        return p instanceof MarginLayoutParams;
    }
}
