/*
 * A single-list filter panel shows one group's options, reports a tap to the select listener with
 * twoDimension set to false, and mirrors the choice on the title label. Tapping the -1 entry
 * restores the group title and clears hasSelection. Any other option shows its own name with the
 * selected arrow. setVisible animates the list in and, when nothing is chosen yet, flags the first
 * option when it is the -1 entry.
 */
package com.baidu.homework.activity.live.lesson.courselist;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.activity.live.lesson.course.OverScrollListView;
import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

import java.util.List;

/**
 * 科目筛选
 */
public class OneDimensionFiltrateView extends AbstractFiltrateView {

    private OverScrollListView listView;
    private OptionAdapter adapter;
    /**
     * Assigned only after initChildViews has run, but the tap handler reads it at tap time, so it
     * sees this value. It stays 0 with the attrs constructor.
     */
    private int listIndex;   // 筛选条件索引

    public OneDimensionFiltrateView(Context context, int listIndex) {
        super(context);
        this.listIndex = listIndex;
    }

    public OneDimensionFiltrateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_course_list_subject;
    }

    @Override
    protected void initChildViews() {
        listView = (OverScrollListView) rootView.findViewById(R.id.rv_subject);
        adapter = new OptionAdapter(getContext());
        adapter.setListener(new OptionAdapter.OnOptionSelectListener() {
            @Override
            public void onSelect(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option) {
                // The listener is told before the title is updated, and the title is only touched
                // once setTitleView has been called.
                if (option != null) {
                    if (selectListener != null) {
                        selectListener.onOptionSelected(false, listIndex, option);
                    }
                    if (titleView != null) {
                        // 选中"全部"(optionId 为 -1)时恢复默认标题
                        if (option.optionId == -1 && options != null) {
                            titleView.setText(title);
                            hasSelection = false;
                            titleView.setTextColor(getContext().getResources().getColor(R.color.course_list_filter_color));
                            titleView.setSelected(false);
                        } else {
                            hasSelection = true;
                            titleView.setText(option.optionName);
                            updateArrowState(titleView, true);
                        }
                    }
                }
            }
        });
        listView.setAdapter(adapter);
    }


    @Override
    public void setData(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> optionsList, String title) {
        super.setData(optionsList, title);
        adapter.setData(optionsList);
    }


    @Override
    public void setVisible(int visibility) {
        // A repeat call with the same visibility returns early, so the animation runs once per
        // showing.
        if (getVisibility() == visibility) {
            return;
        }
        setVisibility(visibility);
        if (visibility == VISIBLE) {
            // reset left margin
            listView.setPaddingLeft(paddingLeft);
            // margin animation
            animateTopMargin(listView, DensityUtils.dp2px(20F));
            // The left padding comes from setPaddingAndWidth, and the right padding is fixed at 20
            // dp.
            listView.setPadding(paddingLeft, 0, DensityUtils.dp2px(20F), 0);
            // setData must have supplied a non-empty options list before the panel is shown,
            // because the first entry is read here.
            if (!hasUserSelection()) {
                // click clear -> select clear
                if (options.get(0).optionId == -1) {
                    options.get(0).selected = 1;
                }
            }
        }
    }

    @Override
    protected float getDropdownHeight() {
        // Takes the smaller of the room below the title minus 100 dp and 60 dp per row plus 10 dp.
        // For example, 5 options ask for 310 dp, which is used when the screen leaves more room
        // than that.
        return Math.min(DensityUtils.getScreenHeight() - getScreenY() - DensityUtils.dp2px(100), DensityUtils.dp2px(60)
                * (adapter.getCount()) + DensityUtils.dp2px(10));
    }

    @Override
    protected boolean hasUserSelection() {
        return hasSelection;
    }

}
