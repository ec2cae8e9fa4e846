/*
 * Builds one option view per filter tab and shows at most one of them at a time, in a drop-down
 * popup under the tab bar. openIndex records which tab's list is showing, with -1 for none, and a
 * tab click checks it to decide whether to toggle. Besides its start value, only open, reset and
 * the popup's dismiss listener write openIndex. The shared selectListener receives every pick from
 * any tab's view, updates checked, decides whether the popup closes and then passes the pick on.
 */
package com.baidu.homework.activity.live.lesson.courselist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.lesson.course.ChooseCourseActivity;
import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The course list's filter bar menu: each tab (level, subject, season, in FiltrateTabLayout's order)
 * drops its option list down under the bar (a two-level list where the options have sub-options); a
 * choice closes it and goes to the click listener: the level to onOptionSelectChanged, the subject to
 * onOptionClick, the season to onOptionDeselect, a sub-option to onSubOptionClick. The menu registers
 * itself with ChooseCourseActivity, whose scrolling folds it up (reset).
 */
public class FiltrateMenu {

    private final FiltrateTabLayout tabLayout;
    private final List<AbstractFiltrateView> filtrateViews = new ArrayList<>();
    /**
     * One flag per tab telling whether it holds a choice; it is sized to the tab count, so
     * setItemChecked ignores any other index.
     */
    private final boolean[] checked;
    private FiltrateTabLayout.FiltrateClickListener listener;
    private PopupWindow popup;
    private int openIndex = -1;

    public FiltrateMenu(Context context, FiltrateTabLayout tabLayout,
                        List<GoodsGetSkuTab.SubjectListItem.FilterListItem> filterList,
                        List<TextView> displayTextList, List<RelativeLayout> parentLayoutList) {
        this.tabLayout = tabLayout;
        // Only as many tabs as all three lists cover: with 3 filters, 3 texts and 2 layouts, just
        // 2 tabs are built and the third filter is ignored.
        int count = Math.min(filterList.size(), Math.min(displayTextList.size(), parentLayoutList.size()));
        checked = new boolean[count];
        int width = context.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < count; i++) {
            GoodsGetSkuTab.SubjectListItem.FilterListItem filter = filterList.get(i);
            // A filter gets the two-level view as soon as any one of its options has a non-empty
            // sub-option list; a null option list gives the one-level view.
            AbstractFiltrateView view = hasSubOptions(filter.optionsList)
                    ? new TwoDimensionFiltrateView(context, i) : new OneDimensionFiltrateView(context, i);
            view.setTitleView(displayTextList.get(i));
            // The tab layout's left edge within its parent and half the screen width go to the
            // view.
            view.setPaddingAndWidth(parentLayoutList.get(i).getLeft(), width / 2);
            view.setData(filter.optionsList, filter.title);
            // The tab position is what the view reports back as listIndex, which selectListener
            // uses to route the pick.
            view.setOnSelectListener(i, selectListener);
            filtrateViews.add(view);
            final int index = i;
            parentLayoutList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab whose list is showing folds it; tapping any other tab closes
                    // that one and opens this one.
                    if (openIndex == index) {
                        reset();
                    } else {
                        open(index);
                    }
                }
            });
        }
        // The static list keeps a reference to this menu after the constructor returns.
        ChooseCourseActivity.refreshListeners.add(this);
    }

    private static boolean hasSubOptions(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> options) {
        if (options != null) {
            for (GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option : options) {
                if (option.subOptionsList != null && !option.subOptionsList.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private final AbstractFiltrateView.FiltrateSelectListener selectListener = new AbstractFiltrateView.FiltrateSelectListener() {
        @Override
        public void onOptionSelected(boolean twoDimension, int listIndex,
                                     GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option) {
            boolean hasSubItem = option.subOptionsList != null && !option.subOptionsList.isEmpty();
            // a level with sub-options stays open until one of them is picked
            if (!(twoDimension && hasSubItem && option.optionId != -1)) {
                // Otherwise the tab is marked checked, unless the option's id is -1, which unmarks
                // it, and the popup closes. For example, a two-level option with id 7 and
                // sub-options leaves the popup open and the flag unchanged, yet the listener below
                // is still told.
                setItemChecked(listIndex, option.optionId != -1);
                reset();
            }
            if (listener == null) {
                return;
            }
            // The listener method depends only on the tab position: 0 goes to
            // onOptionSelectChanged, 1 to onOptionClick, and 2 or any higher index to
            // onOptionDeselect.
            if (listIndex == 0) {
                listener.onOptionSelectChanged(option, hasSubItem);
            } else if (listIndex == 1) {
                listener.onOptionClick(option);
            } else {
                listener.onOptionDeselect(option);
            }
        }

        @Override
        public void onSubOptionSelected(int listIndex,
                                        GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem subOption) {
            // A sub-option always marks its tab checked and closes the popup before the listener
            // hears of it.
            setItemChecked(listIndex, true);
            reset();
            if (listener != null) {
                listener.onSubOptionClick(subOption);
            }
        }
    };

    private void open(int index) {
        // Closing the current popup first keeps a single list on screen; its dismiss listener sets
        // openIndex to -1 before this method sets it to the new index.
        reset();
        AbstractFiltrateView view = filtrateViews.get(index);
        // The view may still be attached from an earlier popup, so it is detached first; adding a
        // view that already has a parent throws.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(View.GONE);
        view.setVisible(View.VISIBLE);
        // The popup is focusable, so it takes focus while shown; the background together with
        // outside touch lets a tap outside dismiss it.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including taps outside, so a later tap on that tab
                // opens it again instead of toggling it shut.
                openIndex = -1;
            }
        });
        openIndex = index;
        popup.showAsDropDown(tabLayout);
    }

    /** Marks tab index as holding a choice (or not). */
    public void setItemChecked(int index, boolean isChecked) {
        if (index >= 0 && index < checked.length) {
            checked[index] = isChecked;
        }
    }

    public void setListener(FiltrateTabLayout.FiltrateClickListener listener) {
        this.listener = listener;
    }

    /** Folds the open option list up. */
    public void reset() {
        if (popup != null) {
            // The field is cleared before dismiss, so a reset reached again while dismissing finds
            // no popup and does not dismiss twice.
            PopupWindow open = popup;
            popup = null;
            open.dismiss();
        }
        // Cleared even when no popup exists, leaving the menu closed either way.
        openIndex = -1;
    }
}
