/*
 * A pager adapter that pools page holders by view type so pages a ViewPager drops can be rebound
 * instead of rebuilt. instantiateItem takes a pooled holder for the position's type, or has the
 * subclass create one, then binds it and attaches its view. destroyItem detaches the view and,
 * when shouldRecycle returns true, files the holder back under its type. That pool is the state
 * both paths share.
 */
package com.dradenor.parent.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import media.MediaScanner;

/**
 * 一个ViewPager缓存池去缓存。
 * 减少instantiateItem的所有view视图，让ViewPager中的数据view视图为recycle重复view视图被回收利用再用操作，类似RecyclerView的viewHolder的重复利用的操作
 */
public abstract class RecyclePagerAdapter<VH extends RecyclePagerAdapter.ItemHolder> extends PagerAdapter {
    /**
     * Maps each view type to its detached holders waiting for reuse.
     */
    public final SparseArray<ArrayList<VH>> recycleCache = new SparseArray<>();

    @Override
    public final int getCount() {
        return getDataCount();
    }


    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        int itemViewType = getItemViewType(position);
        ArrayList<VH> recycle = recycleCache.get(itemViewType);
        VH vh;
        // Reuse takes the oldest pooled holder; the setPosition call runs only on this path.
        if (recycle != null && recycle.size() > 0) {
            vh = recycle.remove(0);
            MediaScanner.setPosition(vh.itemView, position);
        } else {
            vh = (VH) createItem(itemViewType, container);
            // Stamps the type so destroyItem later files the holder under the pool it came from.
            vh.viewType = itemViewType;
        }
        bindItem(vh, position);
        container.addView(vh.itemView, 0);
        return vh;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        VH vh = (VH) object;
        container.removeView(vh.itemView);
        int viewType = vh.viewType;
        if (shouldRecycle()) {
            // A missing list is created here and stored by the put below; the contains check keeps
            // a holder from entering the pool twice.
            ArrayList<VH> recycle = recycleCache.get(viewType, new ArrayList<>());
            if (!recycle.contains(vh)) {
                recycle.add(vh);
            }
            recycleCache.put(viewType, recycle);
        }
        // Runs after the view is detached, whether or not the holder was pooled.
        onItemRemoved(vh, position);
    }

    @Override
    @Deprecated
    public final void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        // Casting means a container that is not a ViewPager throws ClassCastException.
        destroyItem((ViewPager) container, position, object);
    }

    @Override
    @Deprecated
    public final Object instantiateItem(@NonNull View container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((VH) object).itemView;
    }

    @Override
    public final int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every data-set change destroy and re-instantiate each page, so all
        // pages pass through the pool.
        return POSITION_NONE;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    public abstract ItemHolder createItem(int viewType, ViewGroup container);

    public abstract void bindItem(VH vh, int position);

    public abstract int getDataCount();

    public abstract boolean shouldRecycle();

    public void onItemRemoved(VH vh, int position) {
        //NOTHING
    }

    /**
     * By default every position is type 0, so all holders share one pool.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    //减少系统的解析 itemHolder eg:类似RecycleView ViewHolder数据的反复利用的思想的重复利用
    public static abstract class ItemHolder {
        @NonNull
        public final View itemView;
        public int viewType = 0;

        public ItemHolder(@NonNull View v) {
            itemView = v;
        }
    }

}
