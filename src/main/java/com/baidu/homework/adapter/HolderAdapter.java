package com.baidu.homework.adapter;

import android.content.Context;

/**
 * com.baidu.homework.base.HolderAdapter under the name these callers use.
 */
public abstract class HolderAdapter<T, H extends com.baidu.homework.base.HolderAdapter.ViewHolder>
        extends com.baidu.homework.base.HolderAdapter<T, H> {

    /** The row holder, as in com.baidu.homework.base.HolderAdapter. */
    public interface ViewHolder extends com.baidu.homework.base.HolderAdapter.ViewHolder {
    }

    public HolderAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }
}
