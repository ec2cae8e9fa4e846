/*
 * A two-column filter panel shows a group's options on the left through OptionsAdapter and the
 * tapped option's sub-options on the right through SubOptionAdapter. A left tap is reported with
 * twoDimension set to true. The -1 entry then widens the left list to full width, resets the title
 * and empties the right list. Any other option narrows the left list to listWidth and loads its
 * sub-options on the right. A sub-option tap writes the parent and sub-option names into the title
 * and leaves its parent as the only selected option. hasSubSelection decides how setVisible
 * rebuilds both columns each time the panel opens.
 */
package com.baidu.homework.activity.live.lesson.courselist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.homework.activity.live.lesson.course.OverScrollListView;
import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

import java.util.List;

/**
 * 二维筛选弹窗
 */
public class TwoDimensionFiltrateView extends AbstractFiltrateView {
    private SubOptionAdapter subAdapter;
    private OptionsAdapter optionAdapter;
    private OverScrollListView leftListView;
    private OverScrollListView rightListView;
    /**
     * Becomes true once a sub-option is picked and false again after the -1 entry is chosen on the
     * left.
     */
    private boolean hasSubSelection;
    /**
     * Assigned after initChildViews has run, but it is read only when a tap happens; it stays 0
     * with the attrs constructors.
     */
    private int listIndex;   // 筛选条件索引


    public TwoDimensionFiltrateView(Context context, int listInxex) {
        super(context);
        this.listIndex = listInxex;
    }

    public TwoDimensionFiltrateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoDimensionFiltrateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_two_dimension_filter;
    }

    @Override
    protected void initChildViews() {
        leftListView = (OverScrollListView) rootView.findViewById(R.id.rv_left);
        rightListView = (OverScrollListView) rootView.findViewById(R.id.rv_right);

        optionAdapter = new OptionsAdapter(getContext());
        subAdapter = new SubOptionAdapter(getContext());

        optionAdapter.setOnItemClickListener(new OptionsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option, int position) {
                // All of the layout and title changes below run only when a select listener is
                // set. Without one, a left tap only changes the flags in OptionsAdapter.
                if (selectListener != null) {
                    selectListener.onOptionSelected(true, listIndex, option);
                    LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftListView.getLayoutParams();
                    if (option.optionId == -1) {
                        leftLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        titleView.setText(title);
                        subAdapter.clear();
                        hasSubSelection = false;
                        updateArrowState(titleView, hasSubSelection);

                    } else {
                        leftLayoutParams.width = listWidth;
                        // The sub-option handler below treats the index it receives as a position
                        // in options to find the parent.
                        subAdapter.setData(option.subOptionsList, position);
                    }
                    leftListView.setLayoutParams(leftLayoutParams);
                }
            }
        });
        subAdapter.setListener(new SubOptionAdapter.OnSubOptionSelectListener() {
            @Override
            public void onSelect(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem option, int index) {
                if (option != null) {
                    if (selectListener != null) {
                        // Reports selectIndex from setOnSelectListener, whereas the left handler
                        // reports listIndex.
                        selectListener.onSubOptionSelected(selectIndex, option);
                    }
                    if (titleView != null) {
                        hasSubSelection = true;
                        // A -1 sub-option shows only the parent name. Otherwise the names are
                        // joined with no separator, so "A" and "B" become "AB".
                        if (option.optionId == -1 && options != null) {
                            titleView.setText(options.get(index).optionName);
                        } else {
                            titleView.setText(options.get(index).optionName + option.optionName);
                        }
                        updateArrowState(titleView, hasSubSelection);
                        // update seletion
                        for (int i = 0; i < options.size(); i++) {
                            if (i != index) {
                                clearSubSelection(options.get(i).subOptionsList);
                                options.get(i).selected = 0;
                            } else {
                                options.get(i).selected = 1;
                            }
                        }
                    }
                }
            }
        });
        leftListView.setAdapter(optionAdapter);
        rightListView.setAdapter(subAdapter);
    }

    @Override
    public void setData(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> optionsList, String title) {
        super.setData(optionsList, title);
        // Hands over the same list object, so flags changed by either this panel or the adapter
        // are seen by both.
        optionAdapter.setOptions(options);
    }

    @Override
    protected boolean hasUserSelection() {
        return hasSubSelection;
    }


    /**
     * True if any sub-option is flagged 1; an empty list gives false.
     */
    private boolean hasSelectedSubOption(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem> subOptions) {
        int size = subOptions.size();
        for (int i = 0; i < size; i++) {
            if (subOptions.get(i).selected == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVisible(int visibility) {
        if (getVisibility() == visibility) {
            return;
        }
        setVisibility(visibility);
        if (visibility == VISIBLE) {
            // reset left margin and width
            leftListView.setPaddingLeft(paddingLeft);
            // Only left padding is applied, because the right column sits beside this list.
            leftListView.setPadding(paddingLeft, 0, 0, 0);
            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftListView.getLayoutParams();
            // With no sub-choice, all flags are reset, the right list is emptied and the left list
            // fills the width. The first option is then flagged when it is the -1 entry, which
            // requires options to be non-empty.
            if (!hasSubSelection) {
                leftLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                leftListView.setLayoutParams(leftLayoutParams);
                // margin animation
                animateTopMargin(leftListView, DensityUtils.dp2px(20F));
                // click clear -> select clear
                for (GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem optionItem : options) {
                    optionItem.selected = 0;
                }
                subAdapter.clear();
                if (options.get(0).optionId == -1) {
                    options.get(0).selected = 1;
                }
            } else {
                // With a sub-choice, the parent flags are rebuilt from the sub-option flags, and
                // each parent that has one loads its list on the right. If several parents had
                // one, the last one's list would stay displayed.
                leftLayoutParams.width = listWidth;
                leftListView.setLayoutParams(leftLayoutParams);
                // margin animation
                animateTopMargin(leftListView, DensityUtils.dp2px(20F));
                animateTopMargin(rightListView, DensityUtils.dp2px(20F));
                // update selection
                for (int i = 0; i < options.size(); i++) {
                    if (hasSelectedSubOption(options.get(i).subOptionsList)) {
                        options.get(i).selected = 1;
                        subAdapter.setData(options.get(i).subOptionsList, i);
                    } else {
                        options.get(i).selected = 0;
                    }
                }
            }
        }
    }

    @Override
    protected float getDropdownHeight() {
        // Takes the smaller of the room below the title minus 100 dp and a fixed 223 dp.
        return Math.min(DensityUtils.getScreenHeight() - getScreenY() - DensityUtils.dp2px(100), DensityUtils.dp2px(223));
    }


    /**
     * Resets every sub-option flag in the list to 0.
     */
    private void clearSubSelection(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem> subOptions) {
        for (int i = 0; i < subOptions.size(); i++) {
            subOptions.get(i).selected = 0;
        }
    }
}
