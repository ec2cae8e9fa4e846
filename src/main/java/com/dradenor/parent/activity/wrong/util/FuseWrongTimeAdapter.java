/*
 * Binds time filter options to rows, each showing its text followed by an optional custom part.
 * The option whose timeId equals the stored selection gets main_color text and the rest get
 * p_wz_12. The background depends on both selection and position: the last row takes a select or
 * an unselect drawable, and other rows are white or p_bg_2. setSelectId stores the selection and
 * redraws, while setTimeId only stores it.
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

public final class FuseWrongTimeAdapter
        extends HolderAdapter<FuseWrongFilterData.FuseTimeFilterData, FuseWrongTimeAdapter.ViewHolder> {
    private List<FuseWrongFilterData.FuseTimeFilterData> mData;
    /**
     * -1 means no selection; an option with timeId -1 would match it.
     */
    private int timeId = -1;

    public static final class ViewHolder implements HolderAdapter.ViewHolder {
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
            View findViewById = itemView.findViewById(R.id.time_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.time_tv)");
            this.tv = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.time_ll);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.time_ll)");
            this.container = findViewById2;
        }
    }

    public FuseWrongTimeAdapter(Context context, List<FuseWrongFilterData.FuseTimeFilterData> data) {
        super(context, R.layout.fuse_time_filter_item);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        // Kept by reference; getItem and getCount read it live.
        this.mData = data;
    }

    @Override // com.baidu.homework.base.HolderAdapter
    public FuseWrongFilterData.FuseTimeFilterData getItem(int position) {
        return this.mData.get(position);
    }

    @Override // com.baidu.homework.base.HolderAdapter
    public int getCount() {
        return this.mData.size();
    }

    public final int getTimeId() {
        return this.timeId;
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
    protected void bindView(int position, ViewHolder holder, FuseWrongFilterData.FuseTimeFilterData item) {
        if (item != null && holder != null) {
            // getCustom must not return null, since length() is called on it. A non-empty custom
            // part is joined with no separator: text "A" and custom "B" show "AB".
            boolean hasCustom = ((CharSequence) item.getCustom()).length() > 0;
            if (hasCustom) {
                holder.getTv().setText((CharSequence) (item.getText() + item.getCustom()));
            } else {
                holder.getTv().setText((CharSequence) item.getText());
            }
            // The last item gets a rounded bottom background
            if (position == CollectionsKt.getLastIndex(this.mData)) {
                // Each branch sets both the text color and the background, so a reused row keeps
                // nothing from its last binding.
                if (this.timeId == item.getTimeId()) {
                    holder.getTv().setTextColor(ContextCompat.getColor(this.context, R.color.main_color));
                    holder.getContainer().setBackground(ContextCompat.getDrawable(this.context, R.drawable.fuse_wrong_time_item_bottom_select_bg));
                } else {
                    holder.getTv().setTextColor(ContextCompat.getColor(this.context, R.color.p_wz_12));
                    holder.getContainer().setBackground(ContextCompat.getDrawable(this.context, R.drawable.fuse_wrong_time_item_bottom_unselect_bg));
                }
            } else if (this.timeId == item.getTimeId()) {
                holder.getTv().setTextColor(ContextCompat.getColor(this.context, R.color.main_color));
                holder.getContainer().setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
            } else {
                holder.getTv().setTextColor(ContextCompat.getColor(this.context, R.color.p_wz_12));
                holder.getContainer().setBackgroundColor(ContextCompat.getColor(this.context, R.color.p_bg_2));
            }
        }
    }

    public final void setSelectId(int timeId) {
        this.timeId = timeId;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so rows already shown keep their old look until the next refresh.
     */
    public final void setTimeId(int timeId) {
        this.timeId = timeId;
    }
}
