/*
 * Backs a list of plain text rows, one per teacher, from a list it holds and changes in place.
 * replaceItems swaps that list's contents and tells the list view to redraw.
 */
package com.baidu.homework.activity.live.search;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.GoodsMatchTeacher;
import com.baidu.homework.common.ui.util.DensityUtils;

import java.util.List;

/** The teacher names that match the typed keyword, one row each. */
public class TeacherSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<GoodsMatchTeacher.ListItem> items;

    public TeacherSearchAdapter(Context context, List<GoodsMatchTeacher.ListItem> items) {
        this.context = context;
        // The caller's list is kept as is, not copied, so replaceItems empties and refills the
        // very list the caller passed in.
        this.items = items;
    }

    /** Shows the given teachers instead of the current ones. */
    public void replaceItems(List<GoodsMatchTeacher.ListItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes after replaceItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView. Padding and text size are set again
        // on every call.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 14dp converted to pixels for this screen's density.
        int padding = DensityUtils.dp2px(context, 14);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        view.setText(items.get(position).name);
        return view;
    }
}
