/*
 * Extends RecyclerView with list-style header and footer views and an item-click hook. The first
 * header or footer call swaps the current adapter for a HeaderRecyclerViewAdapter that wraps it,
 * keeps that wrapper in mAdapter and installs it on the parent. After that, setAdapter only swaps
 * the wrapped adapter, so headers and footers persist. Click handling registers one
 * RecyclerViewItemClickListener as an item touch listener, which feeds touches to a
 * GestureDetector. Most methods first ask PatchProxy.proxy whether a redirect handles the call and
 * return its result early if it does.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomRecyclerView extends RecyclerView {
    /**
     * Static hook that this class passes to PatchProxy.proxy; when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter actually installed on the parent: either the caller's adapter or, after any
     * header or footer call, a HeaderRecyclerViewAdapter wrapping it. getAdapter returns this
     * field, so once headers exist callers get the wrapper rather than their own adapter.
     */
    private Adapter mAdapter;

    /**
     * Created on the first setOnItemClickListener call and kept afterwards; later calls only
     * replace the listener stored on it.
     */
    private RecyclerViewItemClickListener mItemClickListenerWrapper;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wrapping comes first: a null mAdapter gives an empty wrapper, any other non-wrapper adapter
     * is wrapped, and an existing wrapper is reused. The view is then appended to headerViews
     * inline, under its own PatchProxy check on the wrapper, so headers show in call order. A null
     * view throws RuntimeException only after the wrapper has already replaced mAdapter.
     */
    public void addHeaderView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1281, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Adapter adapter = this.mAdapter;
        if (!(adapter instanceof HeaderRecyclerViewAdapter)) {
            if (adapter == null) {
                this.mAdapter = new HeaderRecyclerViewAdapter();
            } else {
                this.mAdapter = new HeaderRecyclerViewAdapter(adapter);
            }
        }
        HeaderRecyclerViewAdapter headerAdapter = (HeaderRecyclerViewAdapter) this.mAdapter;
        if (!PatchProxy.proxy(new Object[]{view}, headerAdapter, HeaderRecyclerViewAdapter.changeQuickRedirect, false, 1294, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view == null) {
                throw new RuntimeException("header is null");
            }
            headerAdapter.headerViews.add(view);
            headerAdapter.notifyDataSetChanged();
        }
        // Installing the wrapper on the parent matters the first time it is created; on later
        // calls the same adapter is set again.
        super.setAdapter(this.mAdapter);
    }

    /**
     * Mirrors addHeaderView for footers: the same wrapping steps run, then the view is appended to
     * footerViews, so footers follow the wrapped items in call order. A null view throws
     * RuntimeException.
     */
    public void addFooterView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1280, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Adapter adapter = this.mAdapter;
        if (!(adapter instanceof HeaderRecyclerViewAdapter)) {
            if (adapter == null) {
                this.mAdapter = new HeaderRecyclerViewAdapter();
            } else {
                this.mAdapter = new HeaderRecyclerViewAdapter(adapter);
            }
        }
        HeaderRecyclerViewAdapter headerAdapter = (HeaderRecyclerViewAdapter) this.mAdapter;
        if (!PatchProxy.proxy(new Object[]{view}, headerAdapter, HeaderRecyclerViewAdapter.changeQuickRedirect, false, 1295, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view == null) {
                throw new RuntimeException("footer is null");
            }
            headerAdapter.footerViews.add(view);
            headerAdapter.notifyDataSetChanged();
        }
        super.setAdapter(this.mAdapter);
    }

    /**
     * Removes only when a wrapper exists, matching by equals; a view not in the list leaves it
     * unchanged. The adapter is set on the parent again even when nothing was removed, including
     * when mAdapter is still a plain adapter or null.
     */
    public void removeHeaderView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1282, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Adapter adapter = this.mAdapter;
        if (adapter != null && (adapter instanceof HeaderRecyclerViewAdapter)) {
            HeaderRecyclerViewAdapter headerAdapter = (HeaderRecyclerViewAdapter) adapter;
            if (!PatchProxy.proxy(new Object[]{view}, headerAdapter, HeaderRecyclerViewAdapter.changeQuickRedirect, false, 1298, new Class[]{View.class}, Void.TYPE).isSupported) {
                headerAdapter.headerViews.remove(view);
                headerAdapter.notifyDataSetChanged();
            }
        }
        super.setAdapter(this.mAdapter);
    }

    /**
     * Same steps as removeHeaderView, applied to footerViews.
     */
    public void removeFooterView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1283, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Adapter adapter = this.mAdapter;
        if (adapter != null && (adapter instanceof HeaderRecyclerViewAdapter)) {
            HeaderRecyclerViewAdapter headerAdapter = (HeaderRecyclerViewAdapter) adapter;
            if (!PatchProxy.proxy(new Object[]{view}, headerAdapter, HeaderRecyclerViewAdapter.changeQuickRedirect, false, 1299, new Class[]{View.class}, Void.TYPE).isSupported) {
                headerAdapter.footerViews.remove(view);
                headerAdapter.notifyDataSetChanged();
            }
        }
        super.setAdapter(this.mAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 1284, new Class[]{Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Until a header or footer wrapper exists, adapters are installed directly. Once it exists,
        // later adapters become its wrapped adapter, so headers and footers survive the swap.
        Adapter adapter2 = this.mAdapter;
        if (!(adapter2 instanceof HeaderRecyclerViewAdapter)) {
            this.mAdapter = adapter;
            super.setAdapter(adapter);
        } else {
            ((HeaderRecyclerViewAdapter) adapter2).setWrappedAdapter(adapter);
        }
    }

    /**
     * Returns the stored adapter, which after any header or footer call is the
     * HeaderRecyclerViewAdapter wrapper, not the adapter the caller passed.
     */
    @Override
    public Adapter getAdapter() {
        return this.mAdapter;
    }

    /**
     * Returns 0 until a wrapper has been created, otherwise the size of the wrapper's headerViews.
     */
    public int getHeaderViewsCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1285, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Adapter adapter = this.mAdapter;
        if (adapter instanceof HeaderRecyclerViewAdapter) {
            return ((HeaderRecyclerViewAdapter) adapter).getHeaderViewsCount();
        }
        return 0;
    }

    /**
     * Returns 0 until a wrapper has been created, otherwise the size of the wrapper's footerViews.
     */
    public int getFooterViewsCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1286, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Adapter adapter = this.mAdapter;
        if (adapter instanceof HeaderRecyclerViewAdapter) {
            return ((HeaderRecyclerViewAdapter) adapter).getFooterViewsCount();
        }
        return 0;
    }

    /**
     * The first call builds the wrapper: the listener is stored on it, a GestureDetector is given
     * a RecyclerItemGestureListener built around the wrapper, and the wrapper is registered as an
     * item touch listener. Removing it before adding keeps it registered at most once. Later calls
     * only swap itemClickListener, so passing null keeps the touch listener attached but holding a
     * null listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 1287, new Class[]{OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mItemClickListenerWrapper == null) {
            Context context = getContext();
            final RecyclerViewItemClickListener recyclerViewItemClickListener = new RecyclerViewItemClickListener();
            recyclerViewItemClickListener.itemClickListener = onItemClickListener;
            recyclerViewItemClickListener.gestureDetector = new GestureDetector(context, new RecyclerItemGestureListener(recyclerViewItemClickListener));
            this.mItemClickListenerWrapper = recyclerViewItemClickListener;
            removeOnItemTouchListener(this.mItemClickListenerWrapper);
            addOnItemTouchListener(this.mItemClickListenerWrapper);
            return;
        }
        this.mItemClickListenerWrapper.itemClickListener = onItemClickListener;
    }

    /**
     * Item touch listener that hands every intercepted touch to gestureDetector. itemClickListener
     * and gestureDetector are public fields filled in by setOnItemClickListener, and
     * gestureDetector must be set before the first touch arrives.
     */
    public static class RecyclerViewItemClickListener extends SimpleOnItemTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public OnItemClickListener itemClickListener;
        public GestureDetector gestureDetector;
        /**
         * Set on each intercepted event, so it holds the last RecyclerView that delivered a touch;
         * it stays null until the first one.
         */
        public RecyclerView recyclerView;

        public RecyclerViewItemClickListener() {
        }

        @Override
        public final boolean onInterceptTouchEvent(RecyclerView recyclerView2, MotionEvent motionEvent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recyclerView2, motionEvent}, this, changeQuickRedirect, false, 1288, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Storing the view before feeding the detector makes it available to any callback the
            // detector triggers while handling this same event.
            this.recyclerView = recyclerView2;
            // A true result claims the gesture, so RecyclerView sends the rest of it to this
            // listener instead of to its children.
            return this.gestureDetector.onTouchEvent(motionEvent);
        }

    }

    /**
     * Only stored by CustomRecyclerView; it is called with an int and a View by whatever handles
     * the gestures.
     */
    public interface OnItemClickListener {
        void onItemClick(int i, View view);
    }
}
