/*
 * Horizontal tab strip built from a ScrollItemAdapter. setAdapter inflates one RadioButton per
 * item into a RadioGroup that already sits inside this view, then checks the adapter's initial
 * position. When a button becomes checked, its listener scrolls the strip so the checked item
 * lands checkedMovePosition items from the left, records currentPosition and moves the indicator.
 * Every check change is then reported to the adapter. Paddings, margins, move position, duration
 * and item layout come from styled attributes and can be overridden by setters before setAdapter.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;

/**
 * 固定一个item在最左或其他位置，左右滚动，选中Item滚动到固定的位置
 * ATTENTION：该种ScrollView跟RadioGroup(LiveCourseConcernScrollItem)附加View高耦合，
 * 有通用需求可将RadioGroup提取出来作为adapter自己实现的item
 */
public class LiveHorizontalScrollView extends HorizontalScrollView {

    private ArrayList<Object> itemWidths;
    /**
     * Buttons in adapter order, so a list index equals an adapter position; smoothScrollToItem
     * adds up their laid-out widths.
     */
    private ArrayList<RadioButton> buttons;
    ScrollItemAdapter adapter;
    RadioGroup radioGroup;

    /**
     * These four values are applied as each button's padding, not its margin; left and right also
     * shrink the indicator width.
     */
    protected int itemMarginLeft;
    protected int itemMarginRight;
    protected int itemMarginTop;
    protected int itemMarginBottom;
    /**
     * Number of items kept to the left of the checked one after scrolling; 0 puts the checked item
     * at the left edge.
     */
    protected int checkedMovePosition;
    protected int moveDuration;
    int scrollOffset;

    private View indicator;
    private boolean useIndicator = false;
    /**
     * The indicator's own left layout margin, subtracted in moveIndicator so it is not counted
     * twice.
     */
    private int indicatorLeftMargin;
    /**
     * Used as RadioGroup layout margins around each button, but only when at least one of them is
     * non-zero.
     */
    private int leftMargin;
    private int rightMargin;
    protected int itemLayoutId;

    /**
     * Only buttons created afterwards are affected, so call this before setAdapter.
     */
    public void setPaddingAndrMargin(int itemMarginLeft, int itemMarginTop, int itemMarginRight,
                                     int itemMarginBottom, int leftMargin, int rightMargin) {
        this.itemMarginLeft = itemMarginLeft;
        this.itemMarginRight = itemMarginRight;
        this.itemMarginTop = itemMarginTop;
        this.itemMarginBottom = itemMarginBottom;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }
    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public LiveHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public LiveHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void readAttributes(AttributeSet attrs) {
        // Attributes are read without a theme; defaults given in dp are converted to pixels.
        TypedArray localTypedArray = getContext().getResources().obtainAttributes(attrs, R.styleable
                .LiveHorizontalScrollView);
        itemMarginLeft = (int) localTypedArray.getDimension(R.styleable
                .LiveHorizontalScrollView_item_margin_left, DensityUtils.dp2px(getContext(),20));
        itemMarginRight = (int) localTypedArray.getDimension(R.styleable
                .LiveHorizontalScrollView_item_margin_right, DensityUtils.dp2px(getContext(),20));
        itemMarginTop = (int) localTypedArray.getDimension(R.styleable
                .LiveHorizontalScrollView_item_margin_top, DensityUtils.dp2px(getContext(),7));
        itemMarginBottom = (int) localTypedArray.getDimension(R.styleable
                .LiveHorizontalScrollView_item_margin_bottom, DensityUtils.dp2px(getContext(),7));
        leftMargin = (int) localTypedArray.getDimension(R.styleable
                .LiveHorizontalScrollView_left_margin, DensityUtils.dp2px(getContext(),0));
        rightMargin = (int) localTypedArray.getDimension(R.styleable
                .LiveHorizontalScrollView_right_margin, DensityUtils.dp2px(getContext(),0));
        checkedMovePosition = localTypedArray.getInt(R.styleable
                .LiveHorizontalScrollView_item_checked_move_position, 0);
        moveDuration = localTypedArray.getInt(R.styleable
                .LiveHorizontalScrollView_move_duration, 400);//动画执行时间
        // The default and any replacement layout must inflate to a RadioButton, because
        // createItemButton casts the result.
        itemLayoutId = localTypedArray.getResourceId(R.styleable.
                LiveHorizontalScrollView_item_radioButton_layout, R.layout.live_course_concern_scroll_item);
        localTypedArray.recycle();
    }

    public void setAdapter(ScrollItemAdapter adapter) {
        // A null adapter leaves the current adapter and buttons in place.
        if (adapter == null) {
            return;
        }
        this.adapter = adapter;
        itemWidths = new ArrayList<>();
        buttons = new ArrayList<>();
        // The radio group and indicator are searched among this view's descendants; the radio
        // group must exist or removeAllViews fails.
        radioGroup = findViewById(R.id.live_concern_radio_group);
        indicator = findViewById(R.id.indicator);
        if (indicator != null) {
            indicatorLeftMargin = ((FrameLayout.LayoutParams) indicator.getLayoutParams()).leftMargin;
        }
        if (!useIndicator && indicator != null) {
            indicator.setVisibility(GONE);
        }
        radioGroup.removeAllViews();
        RadioButton radioButton;
        // Listeners are attached as buttons are created, so the setChecked after this loop fires
        // onCheckedChanged for the initial position, which scrolls and notifies the adapter.
        // getCheckedPosition must be a valid child index.
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            radioButton = createItemButton(i, this.adapter.getItemText(i));
            if (leftMargin != 0 || rightMargin != 0) {
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
                radioGroup.addView(radioButton, layoutParams);
            } else {
                radioGroup.addView(radioButton);
            }
            buttons.add(radioButton);
        }
        ((RadioButton) radioGroup.getChildAt(this.adapter.getCheckedPosition())).setChecked(true);
    }

    /**
     * Last checked position, used as the start of the next scroll; starts at 0.
     */
    int currentPosition;

    /**
     * Only acts when useIndicator is set and an indicator exists. x is the button's left plus
     * itemMarginLeft minus indicatorLeftMargin, clamped at 0; for example left 200, padding 20 and
     * margin 10 give 210. The width is the button width minus both paddings, and the animation
     * uses a fixed 300 ms.
     */
    void moveIndicator(int index, boolean animator) {
        if (useIndicator && indicator != null) {
            View view = radioGroup.getChildAt(index);
            float x = view.getLeft() + itemMarginLeft - indicatorLeftMargin;
            if (x < 0) {
                x = 0;
            }
            if (view.getMeasuredWidth() > 0) {
                indicator.getLayoutParams().width = view.getMeasuredWidth() - itemMarginLeft - itemMarginRight;
                indicator.requestLayout();
            }

            if (!animator) {
                indicator.setTranslationX(x);
            } else {
                indicator.animate().translationX(x).setDuration(300).start();
            }
        }
    }

    private RadioButton createItemButton(final int position, String text) {
        // Inflated with no parent; RadioGroup.addView later supplies the layout params.
        RadioButton rbButton = (RadioButton) View.inflate(getContext(), itemLayoutId, null);
        rbButton.setText(text);
        rbButton.setPadding(itemMarginLeft, itemMarginTop, itemMarginRight, itemMarginBottom);
        //竖直居中
        rbButton.setGravity(Gravity.CENTER_VERTICAL);
        itemWidths.add(rbButton.getMeasuredWidth());
        rbButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // The scroll runs before currentPosition is updated, so it starts from the
                    // previously checked item.
                    smoothScrollToItem(currentPosition, position, moveDuration, true, scrollOffset);//view位移动画
                    currentPosition = position;
                    moveIndicator(position, true);
                }
                // Called for both checked and unchecked changes, not only when an item is
                // selected.
                adapter.onItemChecked(compoundButton, isChecked, position);
            }
        });
        return rbButton;
    }

    /**
     * Target index is end minus checkedMovePosition, clamped at 0. With forward true, the only
     * case used here, the result is the summed width of all buttons before that index. Example:
     * buttons 100 wide, end 4 and checkedMovePosition 1 give index 3 and a scroll to 300.
     * smoothScrollTo clamps the scroll to the content range.
     */
    void smoothScrollToItem(int start, int end, int moveDuration, boolean forward, int scrollOffset) {
        end = end - checkedMovePosition;
        if (end < 0) {
            end = 0;
        }
        int duration = moveDuration / 50;
        int startIndex = start, endIndex = end;
        startIndex = startIndex < endIndex ? startIndex : endIndex;
        endIndex = start > endIndex ? start : endIndex;
        int startOffset = 0, targetOffset = 0, move = 0;
        for (int i = 0; i < Math.max(start, end); i++) {
            if (i < start) {
                startOffset += buttons.get(i).getWidth();
            }
            if (i >= startIndex && i < endIndex) {
                move += buttons.get(i).getWidth();
            }
            if (forward) {
                if (i < end) {
                    targetOffset += buttons.get(i).getWidth();
                }
            } else {
                if (i < endIndex) {
                    targetOffset += buttons.get(i).getWidth();
                }
            }
        }
        startOffset = forward ? getScrollX() : startOffset;
        move = forward ? targetOffset - getScrollX() : (start >= end ? -move : move);
        smoothScrollTo(startOffset + move, 0);
    }


    /**
     * getCheckedPosition is read once in setAdapter; later selection changes come from the buttons
     * and are reported through onItemChecked.
     */
    public interface ScrollItemAdapter {
        int getItemCount();

        String getItemText(int index);

        void onItemChecked(CompoundButton compoundButton, boolean isChecked, int position);

        int getCheckedPosition();
    }

}
