/*
 * Shows a horizontal strip of category tags inside an inflated layout and reports which tag the
 * user checks. setCateTagListData builds a new anonymous adapter over the given list and hands it
 * to the strip. The strip calls back into that adapter for the item count, the titles and check
 * changes. A checked item's tag id, title and position go to the registered listener, and each
 * item is styled selected and bold while checked. The view is visible only when more than one tag
 * is given.
 */
package com.baidu.homework.activity.live.main.coursepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.ui.widget.LiveHorizontalScrollView;
import com.syronix.airclass.sale.R;

import java.util.List;

public class LiveCourseCategoryView extends RelativeLayout {

    private LiveHorizontalScrollView scrollView;
    private OnCategoryClickListener categoryListener;
    private LiveHorizontalScrollView.ScrollItemAdapter categoryAdapter;

    public interface OnCategoryClickListener {
        public void onCategoryClick(int tagId, String tagName, int position);
    }

    public void setOnClickCategoryListener(OnCategoryClickListener listener) {
        categoryListener = listener;
    }

    public LiveCourseCategoryView(Context context) {
        this(context, null);
    }

    public LiveCourseCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCourseCategoryView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.live_course_category_view, this, true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The strip is looked up only after the children exist, and setCateTagListData reads this
        // field when it installs the adapter.
        scrollView = (LiveHorizontalScrollView)findViewById(R.id.concern_horizontal_scroll);
    }

    public void setCateTagListData(final List<GoodsNaCourseSubjectIndexV4.CateTagListItem> tagList) {

        // A single tag leaves nothing to choose, so the view goes GONE but still gets an adapter
        // below. A null or empty list returns before building one, which leaves any earlier
        // adapter in place.
        if (tagList != null && tagList.size() > 1) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        if (tagList == null || tagList.isEmpty()) {
            return;
        }

        // The adapter reads the caller's list directly through the final parameter, so later
        // changes to that list show up in the strip's callbacks.
        categoryAdapter = new LiveHorizontalScrollView.ScrollItemAdapter() {
            @Override
            public int getItemCount() {
                return tagList.size();
            }

            @Override
            public String getItemText(int position) {
                return tagList.get(position).title;
            }

            @Override
            public void onItemChecked(CompoundButton view, boolean checked, int position) {
                // The listener fires only on a check, and the index is bounds-checked against the
                // list. The styling below runs for both check and uncheck, so a deselected item
                // loses its bold text.
                if (checked && position < tagList.size()) {
                    if (null != categoryListener) {
                        categoryListener.onCategoryClick(tagList.get(position).tagId,
                                tagList.get(position).title,position);
                    }
                }
                view.setSelected(checked);
                view.getPaint().setFakeBoldText(checked);
            }

            @Override
            public int getCheckedPosition() {
                // Returns 0 for every list, so the first tag is the one reported as checked.
                return 0;
            }
        };
        scrollView.setAdapter(categoryAdapter);
    }

}
