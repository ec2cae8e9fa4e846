/*
 * Flows visible children left to right, starting a new line when the next child would pass the
 * available width, with horizontal and vertical gaps from XML attributes. onMeasure sums line
 * widths and heights, stops at maxLine, and records hasOverflow. onLayout repeats the line split
 * against the final width with no line limit, then positions each line. Separately, the add and
 * remove overrides mirror every child change into ChildRecords, a list of index-and-view items
 * kept sorted by index. getItems and the lookup through removeRecord and getFoundItem expose that
 * list.
 */
package com.baidu.homework.livecommon.widget.draglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework_livecommon.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自动换行容器
 * 内部view根据宽度自动折行, 可设置最大行数maxLine, 超过最大行数的内容会丢弃不显示
 */
public class AutoBreakLayout extends ViewGroup {

    // 每行view列表
    private List<List<View>> lines = new ArrayList<>();
    // 每行高度列表
    private List<Integer> lineHeights = new ArrayList<>();

    /**
     * Orders items by ascending index, which keeps each item's list position equal to its index.
     */
    private static final Comparator<Item2> ITEM_COMPARATOR = new Comparator<Item2>() {
        @Override
        public int compare(Item2 o1, Item2 o2) {
            return compareItems(o1, o2);
        }

        public int compareItems(Item2 a, Item2 b) {
            return compareIndices(a.index, b.index);
        }

        public int compareIndices(int aIndex, int bIndex) {
            return aIndex < bIndex ? -1 : aIndex == bIndex ? 0 : 1;
        }
    };

    /**
     * Kept in step with the parent's children by the addView and remove overrides below.
     */
    private final ChildRecords childRecords = new ChildRecords();

    /**
     * Integer.MAX_VALUE means no line limit.
     */
    private int maxLine = Integer.MAX_VALUE;
    private int horizontalSpace;
    private int verticalSpace;

    public AutoBreakLayout(Context context) {
        super(context);

        readAttributes(context, null);
    }

    public AutoBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public AutoBreakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    public AutoBreakLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        readAttributes(context, attrs);
    }

    /**
     * Written by onMeasure: true when a child had to start a line beyond maxLine and was left out
     * of the measured size.
     */
    private boolean hasOverflow;

    /**
     * Views built in code pass null attrs and keep the defaults: no line limit and zero spacing.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoBreakLayout);

        maxLine = a.getInt(R.styleable.AutoBreakLayout_autoBreakLayout_maxLine, Integer.MAX_VALUE);
        horizontalSpace = a.getDimensionPixelSize(R.styleable.AutoBreakLayout_autoBreakLayout_horizontal_space, 0);
        verticalSpace = a.getDimensionPixelSize(R.styleable.AutoBreakLayout_autoBreakLayout_vertical_space, 0);

        a.recycle();
    }

    public void setMaxLine(int maxLine) {
        // Zero, negative or unchanged values are ignored, so they trigger no relayout.
        if (maxLine <= 0 || maxLine == this.maxLine) {
            return;
        }
        this.maxLine = maxLine;

        requestLayout();
        invalidate();
    }

    /**
     * The margins these params carry are not used, because measureChild and the line arithmetic
     * ignore them.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set here is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int lineCount = 1; // 层数
        int lineWidth = 0; // 每层宽度
        int lineHeight = 0; // 每层高度

        // Becomes 1 once lineCount reaches maxLine; the next wrap then stops measuring.
        int maxLineReached = 0;
        hasOverflow = false;

        // 最后实际的宽高
        int realWidth = 0;
        int realHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A GONE last child still has to close the open line, because the closing step at the
            // loop's end is skipped by continue.
            if (child.getVisibility() == GONE) {
                if (i == childCount - 1) {
                    realWidth = Math.max(realWidth, lineWidth);
                    realHeight += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // The gap is added for every child except index 0, including the first child of a
            // wrapped line. With widths of 100, a gap of 10 and 250 px available, the lines run
            // 100 + 110 = 210; the third child (110) would make 320, so it wraps and its line
            // starts at 110.
            int childMeasuredWidth = (i == 0 ? child.getMeasuredWidth() : child.getMeasuredWidth() + horizontalSpace) ;
            int childMeasuredHeight = child.getMeasuredHeight();

            // 如果允许的宽度放不下当前控件, 那么新建一行
            if (lineWidth + childMeasuredWidth > widthSize) {
                // The wrapping child's height includes the vertical gap, so every line after the
                // first counts that gap once.
                childMeasuredHeight += verticalSpace;
                // At the limit, the child that would open a new line and all later children are
                // left out; the open line is still counted. With maxLine 2, the first wrap raises
                // lineCount to 2 and sets the flag, and the second wrap breaks here.
                if (maxLineReached != 0 || lineCount >= maxLine) {
                    realWidth = Math.max(realWidth, lineWidth);
                    realHeight += lineHeight;
                    hasOverflow = true;
                    break;
                } else {
                    // This takes the larger of the finished line, the wrapping child and the
                    // earlier realWidth.
                    realWidth = Math.max(realWidth, Math.max(lineWidth, childMeasuredWidth));
                    realHeight += lineHeight;
                    lineCount++;
                    if (lineCount == maxLine) {
                        maxLineReached = 1;
                    }
                    hasOverflow = false;
                    lineWidth = childMeasuredWidth;
                    lineHeight = childMeasuredHeight;
                }
            } else {
                // 计算实际宽高
                lineHeight = Math.max(lineHeight, childMeasuredHeight);
                lineWidth += childMeasuredWidth;
            }
            // The last child closes the final line. After a break this is skipped, because the
            // open line was already added.
            if (i == childCount - 1) {
                realWidth = Math.max(realWidth, lineWidth);
                realHeight += lineHeight;
            }
        }

        // Only EXACTLY takes the spec size. AT_MOST and UNSPECIFIED use the content size
        // unclamped, so one child wider than the spec makes realWidth larger than widthSize.
        realWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : realWidth;
        realHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : realHeight;
        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rebuilt on every layout pass from the measured child sizes.
        lines.clear();
        lineHeights.clear();
        // 容器宽度
        int width = getWidth();
        // 每层宽度
        int lineWidth = 0;
        // 每层最大高度
        int lineHeight = 0;
        // 每层view
        List<View> lineViews = new ArrayList<>();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = (i == 0 ? child.getMeasuredWidth() : child.getMeasuredWidth() + horizontalSpace);
            int childHeight = child.getMeasuredHeight();
            // Same test as in onMeasure, but against the final width. If the first visible child
            // is wider than the container, an empty line of height 0 is pushed first.
            if (lineWidth + childWidth > width) {
                childHeight += verticalSpace;
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineWidth = 0;
                lineHeight = childHeight;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth;
            // 当前层最大高度
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        // The open line is always appended, so with no visible children lines holds one empty
        // list.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int t2 = 0;
        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);

            int l2 = 0;
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // Lines after the first are offset by verticalSpace on top of t2, which already
                // includes that gap through the line height. Lines of heights 50 and 40 + 10 put
                // line two at 50 + 10 = 60.
                int l3 = (j == 0 ? l2 : l2 + horizontalSpace);
                int t3 = (i == 0 ? t2 : t2 + verticalSpace);
                child.layout(l3, t3, l3 + child.getMeasuredWidth(), t3 + child.getMeasuredHeight());
                // Advances by the width plus the gap, matching the left offset used for this
                // child.
                l2 += j == 0 ? child.getMeasuredWidth() : horizontalSpace + child.getMeasuredWidth();
            }
            t2 += lineHeight;
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // The parent's add paths funnel into this overload, so the record is made right after the
        // real insertion, with the same index.
        super.addView(child, index, params);

        childRecords.addRecord(child, index, params);
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);

        childRecords.removeRecordAt(index);
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);

        childRecords.removeRecord(view);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        childRecords.clear();
    }

    /**
     * 获取子视图列表
     *
     * @return 子视图列表（按index从小到大排序）
     */
    public List<Item2> getItems() {
        // Returns the live internal list, so changes made by callers affect the records.
        return childRecords.items;
    }

    /**
     * 获取找到的子视图
     *
     * @return 最近一次查找到的项, 未找到过时为null
     */
    public Item2 getFoundItem() {
        // A failed lookup leaves the previous result in place, and clear does not reset it.
        return childRecords.found;
    }

    /**
     * 查找view对应的项, 结果通过getFoundItem获取
     */
    public void removeRecord(View view) {
        childRecords.findRecord(view);
    }

    private static class ChildRecords {

        final List<Item2> items = new ArrayList<>();

        Item2 found = null;

        /**
         * An index of -1 means append. Items at or after the insertion point shift up by one
         * before the new item is added. For example, indices 0, 1, 2 with an insert at 1 become 0,
         * 2, 3 plus the new 1.
         */
        public void addRecord(View child, int index, LayoutParams params) {
            if (index == -1) {
                index = items.size();
            }

            int count = items.size();
            for (int i = 0; i < count; i++) {
                Item2 record = items.get(i);
                if (record.index >= index) {
                    record.index++;
                }
            }

            Item2 record = new Item2();
            record.index = index;
            record.view = child;
            items.add(record);

            Collections.sort(items, ITEM_COMPARATOR);
        }

        /**
         * Removes by list position after the indices are renumbered. This relies on the sorted
         * list keeping position equal to index.
         */
        public void removeRecordAt(int index) {
            // 需要移动其下标到index之后的项
            int J = items.size();
            for (int i = 0; i < J; i++) {
                Item2 record = items.get(i);
                if (record.index > index) {
                    record.index--;
                }
            }

            Item2 removed = items.remove(index);

            Collections.sort(items, ITEM_COMPARATOR);
        }

        /**
         * Views are matched by identity. A view with no record throws IllegalStateException after
         * the parent has already removed it.
         */
        public void removeRecord(View view) {
            int targetIndex = -1;

            int count = items.size();
            for (int i = 0; i < count; i++) {
                Item2 record = items.get(i);
                if (record.view == view) {
                    targetIndex = record.index;
                    break;
                }
            }

            if (targetIndex == -1) {
                throw new IllegalStateException("caused by targetIndex == -1");
            }

            int J = items.size();
            for (int i = 0; i < J; i++) {
                Item2 record = items.get(i);
                if (record.index > targetIndex) {
                    record.index--;
                }
            }

            // targetIndex is used as a list position, relying on the same position-equals-index
            // rule.
            Item2 removed = items.remove(targetIndex);

            Collections.sort(items, ITEM_COMPARATOR);
        }

        public void clear() {
            items.clear();
        }

        public void findRecord(View view) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                Item2 record = items.get(i);
                if (record.view == view) {
                    found = record;
                    break;
                }
            }
        }

    }

    /**
     * index mirrors the child's position in the parent, updated on every mirrored add or remove.
     */
    public static class Item2 {
        // 下标
        public int index;
        // 引用的子视图
        public View view;

        @Override
        public String toString() {
            return "Item{" + "index=" + index + '}';
        }
    }
}
