/*
 * Builds a fragment whose view is a FrameLayout holding a ListPullView, with an ItemAdapter that
 * hands every list decision to the subclass's abstract methods. onCreateView creates the pull view
 * before calling init(). init() then attaches the adapter, registers this fragment as the update
 * listener, sets the page size and starts the first loadData(false). Later pull-view updates come
 * back through onUpdate to loadData. The adapter takes its count and items straight from the
 * shared items list.
 */
package com.baidu.homework.common.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.base.BaseFragment;

import java.util.ArrayList;

import AppHolder.BaseListAdapter;

/**
 * 支持AdapterItem与UI完全分离的列表。
 * <p/>ItemType 对应列表每一个元素的类型。
 * <p/>HolderType 对应列表每个位置的ViewHolder类型。
 */
public abstract class SimpleListFragment<ItemType, HolderType extends BaseListAdapter.ItemHolder>
        extends BaseFragment implements ListPullView.UpdateListener {

    /**
     * Backing data for the adapter: getCount and getItem read this list directly rather than a
     * copy.
     */
    public final ArrayList<ItemType> items = new ArrayList<>();

    public ItemAdapter adapter;
    public ListPullView listPullView;

    @Override
    public final void onUpdate(boolean fromCache) {
        loadData(fromCache);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        listPullView = new ListPullView(getActivity()) {
            @Override
            public void refresh(boolean dataSetIsEmpty, boolean isLastPage, boolean isFirstPage) {
                super.refresh(dataSetIsEmpty, isLastPage, isFirstPage);
            }
        };
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the pull view fills the frame in both
        // directions.
        view.addView(listPullView, -1, -1);
        // init() dereferences listPullView, so it can only run after the assignment above.
        init();
        view.setBackgroundColor(getActivity().getResources().getColor(2131100281));
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    protected void init() {
        int[] ids = getLayoutIds();
        // One id uses the single-layout constructor. Any other length, including an empty array,
        // goes to the varargs constructor, where ids becomes the only element of the int[]...
        // argument. For example, {a, b} reaches it as one int[] of two ids.
        if (ids.length == 1) {
            adapter = new ItemAdapter(getActivity(), ids[0]);
        } else {
            adapter = new ItemAdapter(getActivity(), ids);
        }
        listPullView.getListView().setAdapter(adapter);
        // The listener and page size are set before the first load, so the pull view knows its
        // paging when the first results arrive.
        listPullView.setOnUpdateListener(this);
        listPullView.prepareLoad(getPageSize());
        loadData(false);
    }

    /**
     * 实现负责加载数据的代码。
     */
    public abstract void loadData(boolean fromCache);

    /**
     * 列表每一页的最大数目。
     */
    public abstract int getPageSize();

    /**
     * 返回列表每一项的布局ID。
     */
    public abstract int[] getLayoutIds();

    /**
     * 返回 getItem(position) 的item_type.
     */
    public abstract int getItemType(int position);

    /**
     * 返回一个 HolderType 类型的实例。
     */
    public abstract HolderType createViewHolder();

    /**
     * 当每一项绑定完成之后调用。
     */
    public abstract void onItemBound();

    /**
     * Out-of-range positions such as -1 or items.size() return null instead of throwing.
     */
    public ItemType getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Inner class so it can read the fragment's items list and call the subclass's abstract
     * methods directly.
     */
    public final class ItemAdapter extends BaseListAdapter<ItemType, HolderType> {

        public ItemAdapter(FragmentActivity context, int layoutRes) {
            super(context, layoutRes);
        }

        public ItemAdapter(FragmentActivity context, int[]... layoutRes) {
            super(context, layoutRes);
        }

        @Override
        public final HolderType createViewHolder(int pos, View view) {
            // The position and inflated view are not passed on; every holder comes from the
            // subclass's no-argument factory.
            return SimpleListFragment.this.createViewHolder();
        }

        @Override
        public final void bindItem(int position, HolderType holder, ItemType item) {
            SimpleListFragment.this.onItemBound();
        }

        @Override
        public final int getItemViewType(int position) {
            return SimpleListFragment.this.getItemType(position);
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final ItemType getItem(int position) {
            return SimpleListFragment.this.getItem(position);
        }
    }
}
