/*
 * Wraps another PagerAdapter and maps a large virtual page range onto its real pages by modulo, so
 * swiping can cycle through them. Creating and removing pages is passed on to the wrapped adapter
 * with the mapped position.
 */
package com.baidu.homework.activity.live.main.view.index;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class InfinitePagerAdapter extends PagerAdapter {

    private PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        if (adapter == null) {
            return 0;
        }
        // a large fixed count lets the pager cycle through the wrapped pages
        if (adapter.getCount() > 1) {
            return 2000;
        } else {
            return adapter.getCount();
        }
    }

    public int getRealPosition(int index) {
        // With 3 real pages, virtual index 7 maps to 7 % 3 = 1. With zero pages it returns 0, so
        // the modulo never divides by zero.
        return adapter.getCount() == 0 ? 0 : index % adapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, getRealPosition(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, getRealPosition(position), object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all its pages after a data change.
        return POSITION_NONE;
    }
}
