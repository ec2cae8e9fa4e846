/*
 * Works like ReciteBookAdapter but for grades. Each R.layout.recite_book_choose_dialog_item row is
 * a TextView showing the grade name, colored main_assist when its grade id equals mGradeId and
 * p_wz_2 otherwise. setMData and setMGradeId do not notify the view, so a caller must call
 * notifyDataSetChanged before rows redraw.
 */
package com.dradenor.parent.activity.recite;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.base.HolderAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.book.GradeInfo;

import java.util.ArrayList;

public final class ReciteGradeAdapter extends HolderAdapter<GradeInfo, ReciteGradeAdapter.ViewHolder> {

    /**
     * Held by reference, and getMData returns that same list, so changes made through it affect
     * getCount and getItem directly.
     */
    private ArrayList<GradeInfo> mData;
    private int mGradeId;

    public final ArrayList<GradeInfo> getMData() {
        return this.mData;
    }

    public final int getMGradeId() {
        return this.mGradeId;
    }

    public final void setMData(ArrayList<GradeInfo> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.mData = arrayList;
    }

    public final void setMGradeId(int mGradeId) {
        this.mGradeId = mGradeId;
    }

    public ReciteGradeAdapter(Context context, ArrayList<GradeInfo> arrayList, int gradeId) {
        super(context, R.layout.recite_book_choose_dialog_item);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "mData");
        this.mData = arrayList;
        this.mGradeId = gradeId;
    }

    @Override
    public GradeInfo getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list. The null check that
        // follows throws if the list holds a null entry.
        GradeInfo gradeInfo = this.mData.get(position);
        Intrinsics.checkNotNullExpressionValue(gradeInfo, "mData[position]");
        return gradeInfo;
    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewHolder viewHolder = new ViewHolder();
        // The row view itself must be a TextView. bindView sets both its text and its color on
        // each bind.
        viewHolder.setName((TextView) view);
        return viewHolder;
    }

    @Override
    protected void bindView(int position, ViewHolder viewHolder, GradeInfo gradeInfo) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(gradeInfo, "item");
        viewHolder.getName().setText(gradeInfo.getName());
        // For example, with mGradeId 3, only rows whose getGradeId returns 3 get main_assist.
        if (this.mGradeId == gradeInfo.getGradeId()) {
            viewHolder.getName().setTextColor(ContextCompat.getColor(this.context, R.color.main_assist));
        } else {
            viewHolder.getName().setTextColor(ContextCompat.getColor(this.context, R.color.p_wz_2));
        }
    }

    public static final class ViewHolder implements HolderAdapter.ViewHolder {
        public TextView name;

        public final TextView getName() {
            TextView textView = this.name;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("name");
            }
            return textView;
        }

        public final void setName(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.name = textView;
        }
    }
}
