/*
 * Pager adapter that builds one grid per page, each showing its slice of the shared item list
 * through SugarGridAdapter. It forwards grid clicks, which carry absolute item indexes, to a
 * single page-level listener.
 */
package com.baidu.homework.activity.live.main.view.index;

import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.syronix.airclass.sale.R;

import java.util.List;

class SugarPagerAdapter extends PagerAdapter {
    public interface OnSugarPageClickListener {
        void onItemClick(int page);
    }

    private int pageCount;
    private int columns;
    private List<Indexoperatedata.TangDouBlockItem> items;
    public OnSugarPageClickListener listener;

    public SugarPagerAdapter(int pageCount, List<Indexoperatedata.TangDouBlockItem> items, int columns) {
        this.pageCount = pageCount;
        this.columns = columns;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The grid is inflated without a parent, so its layout params are set by hand before it is
        // added to the container.
        GridView grid = (GridView) LayoutInflater.from((container.getContext())).inflate(R.layout.live_base_main_sugar_view, null);
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setNumColumns(columns);
        // Positions run from 0 to pageCount - 1, so the modulo leaves them unchanged.
        SugarGridAdapter adapter = new SugarGridAdapter(container.getContext(), items, position % pageCount, columns);
        adapter.setOnItemClickListener(new SugarGridAdapter.OnSugarItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener is read at click time, so a listener set after the pages exist
                // still receives clicks.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        grid.setAdapter(adapter);
        container.addView(grid);
        return grid;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    public void setOnItemClickListener(OnSugarPageClickListener l) {
        listener = l;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its grid view itself, as returned by instantiateItem.
        return view == object;
    }
}
