/*
 * Wraps a RecyclerView adapter and lays out the views in headerViews before its items and the
 * views in footerViews after them, as one flat list of positions. getItemViewType encodes header,
 * wrapped and footer types into separate integer ranges. onCreateViewHolder decodes them back to a
 * stored view or to the wrapped adapter, and onBindViewHolder passes wrapped positions on with the
 * header count subtracted. dataObserver keeps this adapter's notifications in step by forwarding
 * the wrapped adapter's changes shifted by the header count. Under a GridLayoutManager, headers
 * and footers take the full span.
 */
package com.baidu.homework.common.ui.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import app.prefs.GuideViewHelper;

public class HeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Header views in display order; CustomRecyclerView adds and removes entries directly and
     * follows each change with notifyDataSetChanged.
     */
    public final ArrayList<View> headerViews = new ArrayList<>();
    public final ArrayList<View> footerViews = new ArrayList<>();
    /**
     * Registered on the wrapped adapter by setWrappedAdapter. Each range callback re-announces the
     * change on this adapter with positions shifted by the current header count. Example: with 2
     * headers, an insert of 4 items at wrapped position 3 becomes notifyItemRangeInserted(5, 4).
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1309, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onChanged();
            // A full change of the wrapped data is passed on as a full change of this adapter,
            // headers and footers included.
            HeaderRecyclerViewAdapter.this.notifyDataSetChanged();
        }

        @Override
        public final void onItemRangeChanged(int i, int i2) {
            if (PatchProxy.proxy(new Object[]{i, i2}, this, changeQuickRedirect, false, 1310, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onItemRangeChanged(i, i2);
            HeaderRecyclerViewAdapter.this.notifyItemRangeChanged(HeaderRecyclerViewAdapter.this.getHeaderViewsCount() + i, i2);
        }

        @Override
        public final void onItemRangeInserted(int i, int i2) {
            if (PatchProxy.proxy(new Object[]{i, i2}, this, changeQuickRedirect, false, 1311, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onItemRangeInserted(i, i2);
            HeaderRecyclerViewAdapter.this.notifyItemRangeInserted(HeaderRecyclerViewAdapter.this.getHeaderViewsCount() + i, i2);
        }

        @Override
        public final void onItemRangeRemoved(int i, int i2) {
            if (PatchProxy.proxy(new Object[]{i, i2}, this, changeQuickRedirect, false, 1312, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onItemRangeRemoved(i, i2);
            HeaderRecyclerViewAdapter.this.notifyItemRangeRemoved(HeaderRecyclerViewAdapter.this.getHeaderViewsCount() + i, i2);
        }

        @Override
        public final void onItemRangeMoved(int i, int i2, int i3) {
            if (PatchProxy.proxy(new Object[]{i, i2, i3}, this, changeQuickRedirect, false, 1313, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onItemRangeMoved(i, i2, i3);
            int headerViewsCount = HeaderRecyclerViewAdapter.this.getHeaderViewsCount();
            // Only the from and to positions are forwarded, each shifted by the header count, as a
            // single notifyItemMoved.
            HeaderRecyclerViewAdapter.this.notifyItemMoved(headerViewsCount + i, headerViewsCount + i2);
        }
    };
    /**
     * Adapter whose items sit between headers and footers; while it is null it contributes no
     * items.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    public HeaderRecyclerViewAdapter() {
    }

    public HeaderRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        setWrappedAdapter(adapter);
    }

    public final int getHeaderViewsCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1300, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.headerViews.size();
    }

    public final int getFooterViewsCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1301, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.footerViews.size();
    }

    /**
     * Order matters here. The removal is announced using the old adapter's count before the field
     * changes, and the old adapter is unregistered so its later changes stop being forwarded. Then
     * the new adapter is registered and its whole range is announced as inserted after the
     * headers. Example: 2 headers, an old adapter with 5 items and a new one with 3 give removed
     * (2, 5), then inserted (2, 3).
     */
    public final void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (!PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 1292, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter2 = this.wrappedAdapter;
            RecyclerView.AdapterDataObserver adapterDataObserver = this.dataObserver;
            if (adapter2 != null) {
                notifyItemRangeRemoved(getHeaderViewsCount(), getWrappedItemCount());
                this.wrappedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            }
            this.wrappedAdapter = adapter;
            this.wrappedAdapter.registerAdapterDataObserver(adapterDataObserver);
            notifyItemRangeInserted(getHeaderViewsCount(), getWrappedItemCount());
        }
    }

    /**
     * Returns 0 when nothing is wrapped, so counts and type ranges still work for a list of only
     * headers and footers.
     */
    public final int getWrappedItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1307, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.wrappedAdapter;
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    /**
     * Example with 2 headers, 5 wrapped items and 1 footer: positions 0 and 1 give MIN_VALUE and
     * MIN_VALUE + 1, and positions 2 to 6 give the wrapped type plus 1073741823. Position 7 gives
     * 7 + MIN_VALUE - 5 = MIN_VALUE + 2, so footer types continue straight after header types.
     */
    @Override
    public final int getItemViewType(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 1308, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int wrappedItemCount = getWrappedItemCount();
        int headerViewsCount = getHeaderViewsCount();
        // headers and footers use view types near Integer.MIN_VALUE, wrapped types are shifted by Integer.MAX_VALUE / 2
        if (i < headerViewsCount) {
            return i + Integer.MIN_VALUE;
        }
        if (headerViewsCount <= i && i < headerViewsCount + wrappedItemCount) {
            int viewTypeCount = this.wrappedAdapter.getItemViewType(i - headerViewsCount);
            // Keeping wrapped types below 1073741823 stops the shifted value from passing
            // Integer.MAX_VALUE. Only wrapped types of 0 or more land at or above 1073741823, the
            // range onCreateViewHolder decodes as wrapped.
            if (viewTypeCount < 1073741823) {
                return viewTypeCount + 1073741823;
            }
            throw new IllegalArgumentException("your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2");
        }
        // Footer types come out as MIN_VALUE plus header count plus footer index, because i -
        // wrappedItemCount equals header count plus footer index.
        return i + Integer.MIN_VALUE - wrappedItemCount;
    }

    /**
     * The span lookup is replaced only if a GridLayoutManager is already set when this adapter is
     * attached; a layout manager set later keeps its own lookup. The previous lookup is captured
     * so that wrapped items keep their span sizes.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (!PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 1293, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final int getSpanSize(int i) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1314, new Class[]{Integer.TYPE}, Integer.TYPE);
                        if (proxy.isSupported) {
                            return ((Integer) proxy.result).intValue();
                        }
                        HeaderRecyclerViewAdapter adapter = HeaderRecyclerViewAdapter.this;
                        // the first position is a header when headers exist
                        PatchProxyResult headerProxy = PatchProxy.proxy(new Object[]{new Integer(i)}, adapter, HeaderRecyclerViewAdapter.changeQuickRedirect, false, 1302, new Class[]{Integer.TYPE}, Boolean.TYPE);
                        // Every position below the header count is a header and takes the full
                        // span.
                        boolean isHeader = headerProxy.isSupported ? ((Boolean) headerProxy.result).booleanValue() : i < adapter.getHeaderViewsCount();
                        if (!isHeader) {
                            // the last position is a footer when footers exist
                            boolean isFooter = false;
                            PatchProxyResult footerProxy = PatchProxy.proxy(new Object[]{new Integer(i)}, adapter, HeaderRecyclerViewAdapter.changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Boolean.TYPE);
                            if (footerProxy.isSupported) {
                                isFooter = ((Boolean) footerProxy.result).booleanValue();
                            } else {
                                // Likewise every position among the last footer-count positions is a footer.
                                int lastPosition = adapter.getItemCount() - 1;
                                // Example: 8 positions with 2 footers give lastPosition 7, so
                                // positions above 5, namely 6 and 7, are footers.
                                if (i > lastPosition - adapter.getFooterViewsCount()) {
                                    isFooter = true;
                                }
                            }
                            // Wrapped items query the previous lookup with the outer position, not
                            // the position inside the wrapped adapter; without a previous lookup
                            // they take a single span.
                            if (!isFooter) {
                                if (spanSizeLookup != null) {
                                    return spanSizeLookup.getSpanSize(i);
                                }
                                return 1;
                            }
                        }
                        // Headers and footers fill the whole row.
                        return gridLayoutManager.getSpanCount();
                    }
                });
            }
        }
    }

    /**
     * Types below MIN_VALUE + header count are header indexes, and types from 1073741823 up are
     * wrapped types with that offset removed. Everything else is a footer. With 2 headers, type
     * MIN_VALUE + 2 is not below MIN_VALUE + 2, so it becomes footer index 0. Header and footer
     * holders wrap the stored view itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 1304, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        if (i < getHeaderViewsCount() + Integer.MIN_VALUE) {
            return new ViewHolder((View) this.headerViews.get(i - Integer.MIN_VALUE));
        }
        if (i >= 1073741823) {
            return this.wrappedAdapter.onCreateViewHolder(viewGroup, i - 1073741823);
        }
        return new ViewHolder((View) this.footerViews.get(i - Integer.MIN_VALUE - getHeaderViewsCount()));
    }

    /**
     * Header and footer holders are never bound; the only work for them is setting full span when
     * the layout manager has given the view StaggeredGridLayoutManager params.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 1305, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            int headerViewsCount = getHeaderViewsCount();
            if (i < headerViewsCount || i >= getWrappedItemCount() + headerViewsCount) {
                ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                    return;
                }
                return;
            }
            // Other positions are bound by the wrapped adapter at the position minus the header
            // count, e.g. position 4 with 2 headers binds wrapped item 2.
            this.wrappedAdapter.onBindViewHolder(viewHolder, i - headerViewsCount);
        }
    }

    /**
     * Sum of the three parts; the wrapped part counts as 0 while no adapter is wrapped.
     */
    @Override
    public final int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1306, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getHeaderViewsCount() + getFooterViewsCount() + getWrappedItemCount();
    }

    /**
     * Holder for header and footer views. Its constructor overwrites the view's layout params with
     * full width and wrapped height, replacing any params set on it before, and passes the item
     * view to GuideViewHelper.attach.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            GuideViewHelper.attach(this.itemView);
        }
    }
}
