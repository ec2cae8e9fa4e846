/*
 * Pairs one item view type with binding an item into a ViewHolder.
 */
package ui.adapter;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public interface ItemDelegate<T> {
    int getItemViewType();
    void convert(ViewHolder holder, T t, int position);
}
