package com.baidu.homework.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows come in several view types, each inflated from its own layout: the
 * constructor takes {type, layout} pairs. A row's holder is made once by onCreateViewHolder for its
 * type and kept in the row's tag; bindView fills it for the item at each position.
 */
public abstract class MultiTypeAdapter<T, H extends MultiTypeAdapter.ViewHolder> extends BaseAdapter {

    /** What a row keeps of its views. */
    public interface ViewHolder {
    }

    protected final Context context;
    private final SparseIntArray layouts = new SparseIntArray();
    private int typeCount = 1;

    public MultiTypeAdapter(Context context, int[]... typeLayouts) {
        this.context = context;
        for (int[] pair : typeLayouts) {
            layouts.put(pair[0], pair[1]);
            typeCount = Math.max(typeCount, pair[0] + 1);
        }
    }

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        H holder = view == null ? null : (H) view.getTag();
        if (view == null || holder == null) {
            view = LayoutInflater.from(context).inflate(layouts.get(type), parent, false);
            holder = onCreateViewHolder(view, type);
            view.setTag(holder);
        }
        bindView(position, holder, getItem(position));
        return view;
    }

    /** Makes the holder of a newly inflated row of the given view type. */
    protected abstract H onCreateViewHolder(View view, int type);

    protected abstract void bindView(int position, H holder, T item);
}
