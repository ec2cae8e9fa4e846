package com.syronix.design.tabbar.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.List;

/**
 * Horizontal tab strip. Each tab's view comes from a {@link TabItemView}; a selection is reported
 * through {@link OnTabSelectedListener} with the tab's index.
 */
public class TabPageIndicatorV2 extends HorizontalScrollView {

    public TabPageIndicatorV2(Context context) {
        super(context);
    }

    public TabPageIndicatorV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told the index of the tab the user picked. */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Builds and restyles the view of one tab: bindItems hands it the item list and its index,
     * createView makes the view, setSelected shows the selected or unselected state.
     */
    public abstract static class TabItemView<T> {
        public abstract void bindItems(int position, List<T> items);

        public abstract View createView(LayoutInflater inflater, int position);

        public abstract void setSelected(int position, boolean selected);
    }
}
