package com.baidu.homework.base;

import android.content.Context;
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

    public HolderAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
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
            view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = onCreateViewHolder(view, getItemViewType(position));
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
