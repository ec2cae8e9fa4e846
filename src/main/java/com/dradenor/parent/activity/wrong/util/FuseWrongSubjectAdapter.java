/*
 * Binds subject filter options to rows and marks the one whose subjectId equals the stored
 * selection through its container background, leaving the text color alone. The last row takes a
 * select or an unselect drawable. Other rows are white when selected and p_bg_2 otherwise.
 * setSelectId stores the selection and redraws, while setSubjectId only stores it; -1 means none.
 */
package com.dradenor.parent.activity.wrong.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.base.HolderAdapter;
import com.dradenor.parent.R;

import java.util.List;

public final class FuseWrongSubjectAdapter
        extends HolderAdapter<FuseWrongFilterData.FuseSubjectFilterData, FuseWrongSubjectAdapter.ViewHolder> {
    private List<FuseWrongFilterData.FuseSubjectFilterData> mData;
    /**
     * -1 means no selection; an option with subjectId -1 would match it.
     */
    private int subjectId = -1;

    public static final class ViewHolder implements HolderAdapter.ViewHolder {
        /**
         * Outer row view whose background shows the selection.
         */
        private final View container;
        private final TextView tv;

        public final View getContainer() {
            return this.container;
        }

        public final TextView getTv() {
            return this.tv;
        }

        public ViewHolder(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.subject_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.subject_tv)");
            this.tv = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.subject_ll);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.subject_ll)");
            this.container = findViewById2;
        }
    }

    public FuseWrongSubjectAdapter(Context context, List<FuseWrongFilterData.FuseSubjectFilterData> data) {
        super(context, R.layout.fuse_subject_filter_item);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        // Kept by reference; getItem and getCount read it live, so changes the caller makes show
        // up at the next redraw without any setter.
        this.mData = data;
    }

    @Override // com.baidu.homework.base.HolderAdapter
    public FuseWrongFilterData.FuseSubjectFilterData getItem(int position) {
        return this.mData.get(position);
    }

    @Override // com.baidu.homework.base.HolderAdapter
    public int getCount() {
        return this.mData.size();
    }

    public final int getSubjectId() {
        return this.subjectId;
    }

    @Override // com.baidu.homework.base.HolderAdapter
    protected ViewHolder onCreateViewHolder(View view, int position) {
        // Returns null when there is no view; bindView skips a null holder.
        if (view != null) {
            return new ViewHolder(view);
        }
        return null;
    }

    @Override // com.baidu.homework.base.HolderAdapter
    protected void bindView(int position, ViewHolder holder, FuseWrongFilterData.FuseSubjectFilterData item) {
        if (item != null && holder != null) {
            holder.getTv().setText((CharSequence) item.getText());
            // The last item gets a rounded bottom background
            if (position == CollectionsKt.getLastIndex(this.mData)) {
                if (this.subjectId == item.getSubjectId()) {
                    holder.getContainer().setBackground(ContextCompat.getDrawable(this.context, R.drawable.fuse_wrong_subject_item_bottom_left_select_bg));
                } else {
                    holder.getContainer().setBackground(ContextCompat.getDrawable(this.context, R.drawable.fuse_wrong_subject_item_bottom_left_unselect_bg));
                }
            } else if (this.subjectId == item.getSubjectId()) {
                holder.getContainer().setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
            } else {
                holder.getContainer().setBackgroundColor(ContextCompat.getColor(this.context, R.color.p_bg_2));
            }
        }
    }

    public final void setSelectId(int subjectId) {
        this.subjectId = subjectId;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so rows already shown keep their old background until the next refresh.
     */
    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
