/*
 * Lays out sort options as a row of equal-width text tags inside an inflated layout.
 * setSortTagList copies the list and rebuilds the row. Each tag stores its own index as its view
 * tag and starts selected when its sortType is 3. A click reports the sortType, name and index to
 * the listener, and then highlightTag selects only that child. Selection changes on click only
 * while a listener is set.
 */
package com.baidu.homework.activity.live.main.coursepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseSortView extends LinearLayout {

    private LinearLayout sortLayout;
    private LayoutInflater inflater;
    private OnSortClickListener sortListener;
    private final int columnCount = 3;
    /**
     * Holds a copy of the last non-empty list passed in, so the caller's list is not kept.
     */
    private List<GoodsNaCourseSubjectIndexV4.SortTagListItem> sortTagList = new ArrayList<>();

    public interface OnSortClickListener {
        void onSortClick(int mSortType, String sortName, int position);
    }

    public LiveCourseSortView(Context context) {
        this(context, null);
    }

    public LiveCourseSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCourseSortView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.live_main_sort_view, this, true);
    }

    public void setOnClickSortListener(OnSortClickListener listener) {
        sortListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sortLayout = (LinearLayout) findViewById(R.id.live_main_sort_llyt);
    }

    public void setSortTagList(List<GoodsNaCourseSubjectIndexV4.SortTagListItem> tagList) {
        // tagList must be non-null. An empty list returns early and keeps the tags already shown.
        if (tagList.isEmpty()) {
            return;
        }
        sortTagList.clear();
        sortTagList.addAll(tagList);
        refreshTags();
    }

    private void refreshTags() {
        // Clearing first means each call replaces the row instead of appending to it.
        sortLayout.removeAllViews();

        for (int i = 0; i < sortTagList.size(); i++) {
            // Width 0 with weight 1 gives every tag an equal share of the row; with 4 tags, each
            // gets a quarter.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;
            sortLayout.addView(createTagView(i, sortTagList.get(i)), lp);
        }
    }

    private View createTagView(final int position, final GoodsNaCourseSubjectIndexV4.SortTagListItem item) {
        final TextView tagView = (TextView) inflater.inflate(
                R.layout.live_main_sort_tag_item_view, null);
        tagView.setText(item.sortName);
        tagView.setTag(position);
        // Any item whose sortType is 3 starts selected. If several items have that value, all of
        // them start selected until a click calls highlightTag.
        if (item.sortType == 3){
            tagView.setSelected(true);
        }
        ViewGroup vg = (ViewGroup) tagView.getParent();
        if (vg != null)
            vg.removeAllViews();
        final int sortType = item.sortType;
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sortListener) {
                    sortListener.onSortClick(sortType, item.sortName, position);
                    // The stored index matches the child index because refreshTags adds tags in
                    // list order starting at 0 after clearing the row.
                    highlightTag((int) tagView.getTag());
                }
            }
        });
        return tagView;
    }

    /**
     * 高亮选中项
     *
     * @param checkedId
     */
    private void highlightTag(int checkedId) {
        // The selected state is set on every child, so exactly the child at checkedId ends up
        // selected.
        for (int i = 0; i < sortLayout.getChildCount(); i++) {
            View v = sortLayout.getChildAt(i);
            if (i != checkedId) {
                v.setSelected(false);
            } else {
                v.setSelected(true);
            }
        }
    }
}
