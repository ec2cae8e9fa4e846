/*
 * A bar of three tabs (level, subject, season) reads the filter groups, shows each group's
 * preselected option and reports the initial choice once. setData must run after the children are
 * inflated, because it finds them by id. It builds a FiltrateMenu over the three containers and
 * labels, then scans the first three groups for the option flagged selected == 1. Options whose id
 * is not -1 replace the tab title and highlight the tab. The course option, its sub-option, the
 * subject and the season are then passed together to onFiltrateResult. setFiltrateCLickListener
 * only takes effect after setData has created the menu.
 */
package com.baidu.homework.activity.live.lesson.courselist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

/**
 *   tab  级别 + 科目 + 学季
 */

public class FiltrateTabLayout extends RelativeLayout {

    /**
     * 搜索控制
     **/
    FiltrateResultListener resultListener;
    /**
     * Created anew on every setData call, replacing any earlier menu.
     */
    public FiltrateMenu tabController;

    public TextView courseText;   //级别
    public TextView subjectText;  //科目
    public TextView seasonText;   //学季

    /**
     * These slots hold the selection found by the last setData pass; each pass resets them to null
     * first.
     */
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem courseOption;
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem courseSubOption;
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem subjectOption;
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem seasonOption;


    public FiltrateTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<GoodsGetSkuTab.SubjectListItem.FilterListItem> filterList,
                        FiltrateResultListener resultListener) {
        this.resultListener = resultListener;
        courseText = (TextView) findViewById(R.id.tv_filter_course);
        subjectText = (TextView) findViewById(R.id.tv_filter_ban_subject);
        seasonText = (TextView) findViewById(R.id.tv_filter_season);

        RelativeLayout levelContainer = (RelativeLayout) findViewById(R.id.rl_filter_course_container);
        RelativeLayout subjectContainer = (RelativeLayout) findViewById(R.id.rl_filter_ban_subject_container);
        RelativeLayout seasonContainer = (RelativeLayout) findViewById(R.id.rl_filter_season_container);

        // The two lists are parallel: index i in each is the container and the label for filter
        // group i.
        List<RelativeLayout> parentLayoutList = new ArrayList<>();  // tab view
        parentLayoutList.add(levelContainer);
        parentLayoutList.add(subjectContainer);
        parentLayoutList.add(seasonContainer);

        List<TextView> displayTextList = new ArrayList<>();  // 选项view
        displayTextList.add(courseText);
        displayTextList.add(subjectText);
        displayTextList.add(seasonText);

        // The menu is built before the size check, so it exists even when the bar ends up hidden.
        tabController = new FiltrateMenu(getContext(), this, filterList, displayTextList, parentLayoutList);

        StringBuilder builder = new StringBuilder();
        // With fewer than three groups the bar is hidden and the method returns before
        // onFiltrateResult, so the result listener is not called at all.
        if (filterList.size() < 3) {
            setVisibility(GONE);
            return;
        } else {
            GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem optionsListItem;
            courseOption = null;
            courseSubOption = null;
            subjectOption = null;
            seasonOption = null;
            // 遍历一维列表
            for (int i = 0; i < filterList.size() && i < displayTextList.size(); i++) {
                TextView displayText = displayTextList.get(i);
                if (displayText != null) {
                    // 重置默认显示title
                    displayText.setText(filterList.get(i).title);
                }
                // Null when no option in the group is flagged; the label then keeps the group
                // title and the slot stays null.
                optionsListItem = findSelectedOption(filterList.get(i).optionsList);
                if (optionsListItem != null) {
                    if (i == 0) {
                        courseOption = optionsListItem;
                        // An id of -1 is the "all" entry. It is still stored in courseOption, but
                        // the tab keeps its default title and stays unhighlighted.
                        if (optionsListItem.optionId != -1) {
                            builder.append(optionsListItem.optionName);
                            // A course option with sub-options and a non-empty sub-option type
                            // needs a selected sub-option. If none is found, courseOption is
                            // cleared to null and the tab is left as it was. Otherwise the names
                            // are joined with no separator, so "A" and "B" display as "AB".
                            if (courseOption.subOptionsList != null && !TextUtils.isEmpty(courseOption.subOptionsType)) {
                                // 查找选中的子选项
                                GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem optionsListSubItem =
                                        findSelectedSubOption(courseOption.subOptionsList);
                                if (optionsListSubItem == null) {
                                    courseOption = null;
                                } else {
                                    tabController.setItemChecked(0, true);
                                    courseSubOption = optionsListSubItem;
                                    // A sub-option with id -1 adds no text, so the label shows
                                    // only the parent name.
                                    if (courseSubOption.optionId != -1){
                                        builder.append(optionsListSubItem.optionName);
                                    }
                                    highlightTab(courseText);
                                    courseText.setText(builder.toString());
                                }
                            } else {
                                highlightTab(courseText);
                                tabController.setItemChecked(0, true);
                                courseText.setText(builder.toString());

                            }

                        }
                    } else if (i == 1) {
                        if (optionsListItem.optionId != -1) {
                            subjectText.setText(optionsListItem.optionName);
                            tabController.setItemChecked(1, true);
                            highlightTab(subjectText);
                        }
                        // The subject is stored even when it is the -1 entry; only the label and
                        // highlight are skipped.
                        subjectOption = optionsListItem;
                    } else if (i == 2) {
                        if (optionsListItem.optionId != -1) {
                            seasonText.setText(optionsListItem.optionName);
                            highlightTab(seasonText);
                            tabController.setItemChecked(2, true);
                        }
                        seasonOption = optionsListItem;
                    }
                }
            }
            // Any of the four arguments may be null, depending on which groups had a flagged
            // choice.
            resultListener.onFiltrateResult(courseOption, subjectOption, seasonOption, courseSubOption);
        }


    }


    // 查询每一个筛选项中的确定选项
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem findSelectedOption(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> options) {
        // Returns the first option flagged 1 and ignores any later ones; an empty list gives null.
        for (GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option : options) {
            if (option.selected == 1) {
                return option;
            }
        }
        return null;
    }

    /**
     * Applies the same first-flagged rule to sub-options.
     */
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem findSelectedSubOption(
            List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem> subOptionsListItems) {
        for (GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem option : subOptionsListItems) {
            if (option.selected == 1) {
                return option;
            }
        }
        return null;
    }


    public void setFiltrateCLickListener(FiltrateClickListener listener) {
        // Ignored if setData has not yet created the menu.
        if (tabController != null) {
            tabController.setListener(listener);
        }
    }


    /**
     * Gives the same look as updateArrowState in the panels when called with true; the bounds are
     * set so setCompoundDrawables can draw the arrow.
     */
    private void highlightTab(TextView displayText) {
        displayText.setTextColor(getContext().getResources().getColor(R.color.live_base_common_normal));
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_select_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        displayText.setCompoundDrawables(null, null, drawable, null);
    }

    public interface FiltrateResultListener {
        void onFiltrateResult(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem courseItem, GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem subjectItem,
                              GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem seasonItem, GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem courseSubListItem);
    }

    public interface FiltrateClickListener {

        void onOptionClick(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option);

        void onSubOptionClick(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem
                                      optionsListSubItemList);

        void onOptionSelectChanged(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option, boolean selected);

        void onOptionDeselect(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option);
    }
}
