/*
 * Vertical LinearLayout that builds its children from an Adapter without recycling, with a
 * coloured divider between consecutive item views. setAdapter rebuilds the children and registers
 * a data observer, whose onChanged calls refreshItemViews to rebind the existing item views. When
 * the view is added as a lifecycle observer, onPause unregisters that observer and onResume
 * registers a new one, so data changes are not applied while paused. Item clicks reach the
 * OnItemClickListener with the item and position captured when the list was built.
 */
package com.baidu.homework.livecommon.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.baidu.homework_livecommon.R;

public class ListLinearlayout extends LinearLayout
        implements LifecycleObserver {
    /**
     * Defaults for a view created from code only: transparent dividers (colour 0) 1 px high.
     */
    private int dividerColor = 0;
    private int dividerHeight = 1;
    private Adapter adapter;
    private AdapterDataObserver dataSetObserver;

    private OnItemClickListener onItemClickListener;
    private LinearLayout.LayoutParams dividerLayoutParams;
    /**
     * Item views by position, dividers excluded; refreshItemViews hands these back to the adapter
     * as convertView.
     */
    private SparseArray<View> childViews;

    public ListLinearlayout(Context context) {
        super(context);
    }

    public ListLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ListLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListLinearlayout);
        dividerColor = a.getColor(R.styleable.ListLinearlayout_itemDivider, 0);
        dividerHeight = a.getDimensionPixelSize(R.styleable.ListLinearlayout_itemDividerHeight, 1);
        // Built once here so every divider shares one params object; constructors without
        // attributes leave it null and populateItems makes its own.
        dividerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
    }

    /**
     * The old observer is removed first so the previous adapter stops refreshing this view.
     * Passing null keeps the current children, because populateItems returns early, and no new
     * observer is registered.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && dataSetObserver != null) {
            try {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.adapter = adapter;
        populateItems();
        if (this.adapter != null) {
            dataSetObserver = new AdapterDataObserver();
            try {
                this.adapter.registerDataSetObserver(dataSetObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void populateItems() {
        if (adapter == null) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);

        int count = adapter.getCount();
        View v = null;
        // Each rebuild starts from an empty layout, so item views and dividers never pile up
        // across setAdapter calls.
        removeAllViews();
        childViews = new SparseArray<>(count);

        for (int i = 0; i < count; i++) {
            // No convertView and no parent are passed, so the adapter must create a fresh view for
            // each position.
            v = adapter.getView(i, null, null);
            // Captured at build time: after a data change the views are rebound in place, but
            // clicks still report these values.
            final Object item = adapter.getItem(i);
            final int position = i;
            childViews.put(i, v);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, item, position);
                    }

                }
            });
            addView(v);
            // Dividers go only between items, so 3 items give 5 children: item, divider, item,
            // divider, item.
            if (i < count - 1) {
                v = new View(getContext());
                v.setBackgroundColor(dividerColor);
                addView(v, dividerLayoutParams != null ? dividerLayoutParams
                        : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));
            }

        }
    }

    /**
     * Registers only when onPause has cleared the observer, so a resume right after setAdapter
     * adds no second observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (this.adapter != null && dataSetObserver == null) {
            dataSetObserver = new AdapterDataObserver();
            try {
                this.adapter.registerDataSetObserver(dataSetObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (this.adapter != null && dataSetObserver != null) {
            try {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the field is what lets the next onResume register again.
            dataSetObserver = null;
        }
    }

    /**
     * Passes each stored item view back as convertView and ignores what getView returns, so
     * changes show only where the adapter writes into the given view. The child count is not
     * changed here; a different item count needs setAdapter.
     */
    public void refreshItemViews() {
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View convertView = childViews.get(i, null);
                adapter.getView(i, convertView, null);
            }
            requestLayout();
        }
    }

    /**
     * Only onChanged is handled; onInvalidated does nothing here.
     */
    private class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            refreshItemViews();
        }
    }
    /**
     * 点击条目 回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

}
