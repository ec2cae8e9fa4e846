/*
 * Pages a ViewPager from reusable holders, keeping removed holders in a pool keyed by item type
 * and binding them again for new positions. instantiateItem takes a pooled holder of the
 * position's type, or creates one through obtainHolder, then binds it with onBind and adds its
 * view. destroyItem removes the view and returns the holder to the pool. Subclasses supply the
 * data count, holder creation and binding, and may override getItemType and onItemRecycled. The
 * holder object itself is the page key that the ViewPager passes back.
 */
package com.dradenor.calrevan.search;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;


public abstract class RecyclePagerAdapter<VH extends RecyclePagerAdapter.ItemHolder> extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract static class ItemHolder {

        public final View view;
        // 创建时记录的 item 类型，用作复用池的 key
        public int position = 0;

        public ItemHolder(View view) {
            this.view = view;
        }

        /** The page's view, under the name the correction holders read. */
        public final View getItemView() {
            return view;
        }
    }

    /** A page holder under the name the correction holders extend. */
    public abstract static class ViewHolder extends ItemHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getDataCount();

    public abstract void onBind(VH holder, int position);

    public abstract ItemHolder onCreateHolder(int itemType, ViewGroup parent);

    public void onItemRecycled(VH holder, int position) {
    }

    public int getItemType(int position) {
        return 0;
    }

    /**
     * Maps each item type to the idle holders of that type; a list is created on first return and
     * written back with put.
     */
    public final SparseArray<ArrayList<VH>> holderPool = new SparseArray<>();

    @Override
    public final int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15308,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getDataCount();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this,
                changeQuickRedirect, false, 15309, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        final int itemType = getItemType(position);
        VH holder;
        ArrayList<VH> itemHolders = holderPool.get(itemType);
        // Reuse takes the first idle holder: with a pool of [A, B] for type 0, position 2 of type
        // 0 gets A, and the pool keeps [B].
        if (itemHolders != null && itemHolders.size() > 0) {
            holder = itemHolders.remove(0);
            // ReusedViewHelper.onReuse runs only on a reused view, before onBind, and never on a
            // newly created one.
            ReusedViewHelper.onReuse(holder.view, position);
        } else {
            holder = (VH) obtainHolder(itemType, container);
        }
        bindHolder(holder, position);
        container.addView(holder.view, 0);
        return holder;
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        VH holder = (VH) object;
        // A view belongs to a page when it is that page's holder view.
        return view == holder.view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect,
                false, 15310, new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        VH holder = (VH) object;
        container.removeView(holder.view);
        // The pool key is holder.position, which obtainHolder sets to the item type; it is not the
        // page position passed in.
        int itemType = holder.position;
        ArrayList<VH> itemHolders = holderPool.get(itemType, new ArrayList<VH>());
        // The contains check keeps a holder from sitting in the pool twice if it is returned
        // again.
        if (!itemHolders.contains(holder)) {
            itemHolders.add(holder);
        }
        // SparseArray.get with a default does not store that default, so put is needed to keep a
        // newly made list.
        holderPool.put(itemType, itemHolders);
        onItemRecycled(holder, position);
    }

    public final void bindHolder(VH holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15313,
                new Class[]{ItemHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        onBind(holder, position);
    }

    public final void recycle(FuseResultViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 15311,
                new Class[]{ItemHolder.class}, void.class).isSupported) {
            return;
        }
        // Returns a holder to the pool by hand under its item type, with the same duplicate guard
        // as destroyItem. It removes no view and does not call onItemRecycled.
        int itemType = holder.position;
        ArrayList<VH> itemHolders = holderPool.get(itemType, new ArrayList<VH>());
        if (!itemHolders.contains(holder)) {
            itemHolders.add((VH) holder);
        }
        holderPool.put(holder.position, itemHolders);
    }

    public final ItemHolder obtainHolder(int itemType, ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(itemType)}, this,
                changeQuickRedirect, false, 15312, new Class[]{ViewGroup.class, int.class}, ItemHolder.class);
        if (result.isSupported) {
            return (ItemHolder) result.result;
        }
        ItemHolder holder = onCreateHolder(itemType, container);
        // Stamping the type into position is what lets destroyItem and recycle find the right pool
        // list later.
        holder.position = itemType;
        return holder;
    }

    @Override
    public final void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15314, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.notifyDataSetChanged();
    }

    //////////////////////////------以下方法被final or deprecated------////////////////////////////

    @Deprecated
    @NonNull
    @Override
    public final Object instantiateItem(@NonNull View container, int position) {
        // These legacy overloads cast the View to ViewPager and delegate, so a container of any
        // other type throws ClassCastException.
        return instantiateItem((ViewPager) container, position);
    }

    @Deprecated
    @Override
    public final void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        destroyItem((ViewPager) container, position, object);
    }
}
