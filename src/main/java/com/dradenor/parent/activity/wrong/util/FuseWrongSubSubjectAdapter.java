/*
 * Binds sub-subject filter options to rows and colors the text of the option whose subId equals
 * the stored selection. The selection lives in subSubjectId. setSelectId changes it and redraws,
 * setSubSubjectId changes it without redrawing, and setData replaces the options and clears it.
 * bindView reads the selection on every bind.
 */
package com.dradenor.parent.activity.wrong.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.base.HolderAdapter;
import com.dradenor.parent.R;

import java.util.List;

public final class FuseWrongSubSubjectAdapter
        extends HolderAdapter<FuseWrongFilterData.FuseSubSubjectFilterData, FuseWrongSubSubjectAdapter.ViewHolder> {
    private List<FuseWrongFilterData.FuseSubSubjectFilterData> mData;
    /**
     * -1 means nothing is selected; an option whose subId is -1 would still show as selected.
     */
    private int subSubjectId = -1;

    public static final class ViewHolder implements HolderAdapter.ViewHolder {
        private final TextView tv;

        public final TextView getTv() {
            return this.tv;
        }

        public ViewHolder(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.subject_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.subject_tv)");
            this.tv = (TextView) findViewById;
        }
    }

    public FuseWrongSubSubjectAdapter(Context context, List<FuseWrongFilterData.FuseSubSubjectFilterData> data) {
        super(context, R.layout.fuse_subject_sub_filter_item);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        // Kept by reference, so when setData clears and refills this same list, the caller's list
        // changes too.
        this.mData = data;
    }

    @Override // com.baidu.homework.base.HolderAdapter
    public FuseWrongFilterData.FuseSubSubjectFilterData getItem(int position) {
        return this.mData.get(position);
    }

    @Override // com.baidu.homework.base.HolderAdapter
    public int getCount() {
        return this.mData.size();
    }

    public final int getSubSubjectId() {
        return this.subSubjectId;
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
    protected void bindView(int position, ViewHolder holder, FuseWrongFilterData.FuseSubSubjectFilterData item) {
        if (item != null && holder != null) {
            holder.getTv().setText((CharSequence) item.getText());
            // Both branches set a color, so a reused row never keeps the previous one.
            if (this.subSubjectId == item.getSubId()) {
                holder.getTv().setTextColor(ContextCompat.getColor(this.context, R.color.main_color));
            } else {
                holder.getTv().setTextColor(ContextCompat.getColor(this.context, R.color.p_wz_12));
            }
        }
    }

    public final void setData(List<FuseWrongFilterData.FuseSubSubjectFilterData> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // If data is this same list, clear empties it before addAll runs, which leaves no options.
        this.mData.clear();
        this.mData.addAll(data);
        this.subSubjectId = -1;
        notifyDataSetChanged();
    }

    public final void setSelectId(int subSubjectId) {
        this.subSubjectId = subSubjectId;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so rows already shown keep their old color until the next refresh.
     */
    public final void setSubSubjectId(int subSubjectId) {
        this.subSubjectId = subSubjectId;
    }
}
