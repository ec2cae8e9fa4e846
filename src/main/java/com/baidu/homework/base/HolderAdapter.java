package com.baidu.homework.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter with the view-holder pattern: each row is inflated from one layout, its holder is
 * made once by onCreateViewHolder and kept in the row's tag, and bindView fills it for the item at
 * each position.
 */
public abstract class HolderAdapter<T, H extends HolderAdapter.ViewHolder> extends BaseAdapter {

    /** What a row keeps of its views. */
    public interface ViewHolder {
    }

    protected final Context context;
    protected final int layoutRes;
    /** With several row types: the layout of each view type, given as {type, layout} pairs. */
    private final SparseIntArray typeLayouts;

    public HolderAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.typeLayouts = null;
    }

    public HolderAdapter(Context context, int[]... typeLayouts) {
        this.context = context;
        this.typeLayouts = new SparseIntArray();
        for (int[] pair : typeLayouts) {
            this.typeLayouts.put(pair[0], pair[1]);
        }
        this.layoutRes = typeLayouts.length > 0 ? typeLayouts[0][1] : 0;
    }

    @Override
    public int getViewTypeCount() {
        return typeLayouts == null ? 1 : Math.max(1, typeLayouts.size());
    }

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        H holder;
        if (view == null) {
            int type = getItemViewType(position);
            int layout = typeLayouts == null ? layoutRes : typeLayouts.get(type, layoutRes);
            view = LayoutInflater.from(context).inflate(layout, parent, false);
            holder = onCreateViewHolder(view, type);
            view.setTag(holder);
        } else {
            holder = (H) view.getTag();
        }
        bindView(position, holder, getItem(position));
        return view;
    }

    /** Makes the holder of a newly inflated row of the given view type. */
    protected abstract H onCreateViewHolder(View view, int type);

    protected abstract void bindView(int position, H holder, T item);
}
