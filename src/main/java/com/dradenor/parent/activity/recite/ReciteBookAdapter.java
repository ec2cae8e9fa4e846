/*
 * List adapter for book choice rows. Each row from R.layout.recite_book_choose_dialog_item is used
 * directly as a TextView showing the book name. The row whose bookId equals mBookId is colored
 * main_assist and the others p_wz_2. The adapter keeps the list it is given, and updateData
 * rewrites that same list in place before notifying the view.
 */
package com.dradenor.parent.activity.recite;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.base.HolderAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.dradenor.parent.R;
import com.dradenor.parent.common.net.model.v1.DictationBooks;

import java.util.ArrayList;
import java.util.List;

public final class ReciteBookAdapter extends HolderAdapter<DictationBooks.ListItem, ReciteBookAdapter.ViewHolder> {

    private final List<DictationBooks.ListItem> mData;
    /**
     * Changing it does not call notifyDataSetChanged, so colors update only when rows are next
     * bound.
     */
    private int mBookId;

    public final int getMBookId() {
        return this.mBookId;
    }

    public final void setMBookId(int mBookId) {
        this.mBookId = mBookId;
    }

    /** Default-argument constructor: bit 2 of {@code mask} means an empty list is used. */
    public ReciteBookAdapter(Context context, List list, int bookId, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? new ArrayList() : list, bookId);
    }

    /**
     * The list is stored without copying. It must be mutable for updateData, and changes made to
     * it from outside show up here.
     */
    public ReciteBookAdapter(Context context, List<DictationBooks.ListItem> list, int bookId) {
        super(context, R.layout.recite_book_choose_dialog_item);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "mData");
        this.mData = list;
        this.mBookId = bookId;
    }

    public final void updateData(List<DictationBooks.ListItem> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        // If data is this same list, clear empties it first and addAll then adds nothing, which
        // leaves the adapter empty.
        this.mData.clear();
        this.mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Bounds-checked lookup that returns null for a negative position or one at or past size. For
     * example, position 3 on a 3-item list gives null, where getItem would throw.
     */
    public final DictationBooks.ListItem getBookInfo(int position) {
        if (position < 0 || this.mData.size() <= position) {
            return null;
        }
        return this.mData.get(position);
    }

    @Override
    public DictationBooks.ListItem getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view, int position) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewHolder viewHolder = new ViewHolder();
        // The inflated row itself must be a TextView, or this cast throws ClassCastException.
        viewHolder.setName((TextView) view);
        return viewHolder;
    }

    @Override
    protected void bindView(int position, ViewHolder viewHolder, DictationBooks.ListItem listItem) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(listItem, "item");
        viewHolder.getName().setText(listItem.name);
        // Every bind sets the color in both branches, so a row never keeps the color of an item it
        // showed before.
        if (this.mBookId == listItem.bookId) {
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
