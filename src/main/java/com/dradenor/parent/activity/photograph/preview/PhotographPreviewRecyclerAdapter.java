/*
 * Shows a list of photograph preview cards from a caller-supplied list of PhotographPreviewItem,
 * where every position but the last binds a full card and the last binds a small "more" cell.
 * setItems fills the adapter's own list, which getItemCount and getItemViewType read;
 * onCreateViewHolder then inflates the matching layout and onBindViewHolder fills the cover,
 * subject icon, title, lock and done views. Taps go through two static helpers to each item's own
 * click listener. Each method first hands its call to the Robust PatchProxy and returns the
 * patched result when isSupported is set, running its own body only otherwise.
 */
package com.dradenor.parent.activity.photograph.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.a.a.b_2;
import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.util.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.widget.PreviewDecoration;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotographPreviewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion companion = new Companion(null);
    private final Context context;
    private final List<PhotographPreviewItem> items;
    /**
     * Card width in pixels, converted from 128dp with the application context when the adapter is
     * built; each PreViewHolder truncates it to int for its item width.
     */
    private float itemWidth = DisplayUtils.dp2px(AppContext.getApplication(), 128);
    private int spacing = 12;
    /**
     * The decoration is built on the first getDecoration call, which is the first cover bind, and
     * that one instance is then reused for every later cover.
     */
    private final Lazy decorationLazy = LazyKt.lazy(new Function0<PreviewDecoration>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PreviewDecoration invoke() {
            PatchProxyResult Proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18078, new Class[0], Object.class);
            if (Proxy.isSupported) {
                return (PreviewDecoration) Proxy.result;
            }
            return createDecoration();
        }

        public final PreviewDecoration createDecoration() {
            PatchProxyResult Proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18077, new Class[0], PreviewDecoration.class);
            if (Proxy.isSupported) {
                return (PreviewDecoration) Proxy.result;
            }
            // Passes the adapter's context, 12dp converted to pixels, and a plain 12 to the
            // decoration.
            return new PreviewDecoration(PhotographPreviewRecyclerAdapter.this.context, ScreenUtil.dpToPxOfApp(12.0f), 12);
        }
    });
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list starts empty, so getItemCount returns 0 and nothing is bound until setItems is
     * called; the context is kept only for building the decoration.
     */
    public PhotographPreviewRecyclerAdapter(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        context = mContext;
        items = new ArrayList();
    }

    private final PreviewDecoration getDecoration() {
        PatchProxyResult Proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18068, new Class[0], PreviewDecoration.class);
        // When no patch applies, reading the lazy value here is what triggers the one-time
        // creation of the decoration.
        return (PreviewDecoration) (Proxy.isSupported ? Proxy.result : this.decorationLazy.getValue());
    }

    public final void setItems(List<PhotographPreviewItem> list) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen until setItems is called again. A null list throws before the old entries
        // are cleared, and notifyDataSetChanged rebinds every visible row.
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18069, new Class[]{List.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(list, "list");
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    // The last position is always the "more" entry.
    @Override
    public int getItemViewType(int i) {
        PatchProxyResult Proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 18071, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (Proxy.isSupported) {
            return ((Integer) Proxy.result).intValue();
        }
        // With 5 items, positions 0 to 3 give type 0 (card) and position 4 gives type 1 (more).
        // With a single item, position 0 is the more cell and no card is shown.
        return i != getItemCount() - 1 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = new Object[2];
        objArr[0] = viewGroup;
        objArr[1] = Integer.valueOf(i);
        Class[] clsArr = new Class[2];
        clsArr[0] = ViewGroup.class;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult Proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 18072, clsArr, RecyclerView.ViewHolder.class);
        if (Proxy.isSupported) {
            return (RecyclerView.ViewHolder) Proxy.result;
        }
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Type 1 is the value getItemViewType returns for the last position. Any other value
        // inflates a card layout.
        if (i == 1) {
            View inflate = from.inflate(R.layout.photograph_preview_item_more_view, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026e_view, viewGroup, false)");
            return new MoreViewHolder(inflate);
        }
        ChangeQuickRedirect holderRedirect = PreViewHolder.changeQuickRedirect;
        View inflate2 = from.inflate(R.layout.photograph_preview_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "layoutInflater.inflate(R\u2026m_view, viewGroup, false)");
        return new PreViewHolder(inflate2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, Integer.valueOf(i)}, this, changeQuickRedirect, false, 18073, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(viewHolder, "holder");
            // The more cell still takes its click target from the items list at the same position,
            // so the last item's listener serves as the "more" action. A position outside the list
            // leaves the holder with whatever listener it had before.
            if (getItemViewType(i) == 1) {
                MoreViewHolder moreViewHolder = (MoreViewHolder) viewHolder;
                // Holders are recycled, so a position outside the list leaves the old listener in
                // place.
                if (i >= 0 && i < this.items.size()) {
                    final PhotographPreviewItem photographPreviewItem = this.items.get(i);
                    moreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            onItemClick(photographPreviewItem, view);
                        }
                    });
                    return;
                }
                return;
            }
            PreViewHolder preViewHolder = (PreViewHolder) viewHolder;
            if (i >= 0 && i < this.items.size()) {
                final PhotographPreviewItem photographPreviewItem2 = this.items.get(i);
                RecyclingImageView coverView = preViewHolder.getCoverView();
                if (coverView != null) {
                    // The cover falls back to the same placeholder both while loading and on
                    // error, and it is drawn through the shared lazy decoration.
                    coverView.bind(photographPreviewItem2.getCoverUrl(), R.drawable.pg_preview_cover, R.drawable.pg_preview_cover, (b_2.a_2) getDecoration());
                }
                // A subject value of 2 picks the math icon as placeholder. Any other value,
                // including an unknown one, picks the other subject icon.
                int i2 = photographPreviewItem2.getSubject() == 2 ? R.drawable.pg_preview_subject_math_icon : R.drawable.pg_preview_subject_yuwen_icon;
                RecyclingImageView subjectView = preViewHolder.getSubjectView();
                if (subjectView != null) {
                    subjectView.bind(photographPreviewItem2.getSubjectIconUrl(), i2, i2);
                }
                TextView titleView = preViewHolder.getTitleView();
                if (titleView != null) {
                    // The title always gets six leading spaces before it is shown.
                    titleView.setText("      " + photographPreviewItem2.getTitle());
                }
                RecyclingImageView titleIconView = preViewHolder.getTitleIconView();
                if (titleIconView != null) {
                    titleIconView.bind(photographPreviewItem2.getTitleIconUrl(), 0, 0);
                }
                // Both branches set visibility on purpose: a recycled holder may still show the
                // lock or done overlay from an item it held before, so each bind must hide or show
                // it again.
                if (photographPreviewItem2.isLocked()) {
                    View lockContainer = preViewHolder.getLockContainer();
                    if (lockContainer != null) {
                        lockContainer.setVisibility(View.VISIBLE);
                    }
                    TextView unlockTimeView = preViewHolder.getUnlockTimeView();
                    if (unlockTimeView != null) {
                        // The unlock time is only written while the item is locked. When the item
                        // is unlocked, the lock container is hidden along with the stale text.
                        unlockTimeView.setText(photographPreviewItem2.getUnlockTime());
                    }
                } else {
                    View lockContainer2 = preViewHolder.getLockContainer();
                    if (lockContainer2 != null) {
                        lockContainer2.setVisibility(View.GONE);
                    }
                }
                // The done status is compared as the string "1" with null-safe equality. So a null
                // status, "0" or any other text hides the done overlay.
                if (Intrinsics.areEqual(photographPreviewItem2.getDoneStatus(), "1")) {
                    View doneContainer = preViewHolder.getDoneContainer();
                    if (doneContainer != null) {
                        doneContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    View doneContainer2 = preViewHolder.getDoneContainer();
                    if (doneContainer2 != null) {
                        doneContainer2.setVisibility(View.GONE);
                    }
                }
                // The listener captures this item, not the position. A click after setItems but
                // before the rebind therefore still acts on the old item.
                preViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        onUnlockedItemClick(photographPreviewItem2, view);
                    }
                });
            }
        }
    }

    /**
     * An inner class, so it can read the adapter's itemWidth when it is built. Its view references
     * are looked up once here and may be null if the inflated layout lacks an id; the bind code
     * checks each one.
     */
    public final class PreViewHolder extends RecyclerView.ViewHolder {
        private View lockContainer;
        private TextView unlockTimeView;
        private View doneContainer;
        private RecyclingImageView coverView;
        private RecyclingImageView subjectView;
        private TextView titleView;
        private RecyclingImageView titleIconView;
        public static ChangeQuickRedirect changeQuickRedirect;

        public final View getLockContainer() {
            return this.lockContainer;
        }

        public final TextView getUnlockTimeView() {
            return this.unlockTimeView;
        }

        public final View getDoneContainer() {
            return this.doneContainer;
        }

        public final RecyclingImageView getCoverView() {
            return this.coverView;
        }

        public final RecyclingImageView getSubjectView() {
            return this.subjectView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final RecyclingImageView getTitleIconView() {
            return this.titleIconView;
        }

        public PreViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
            if (layoutParams != null) {
                // The width is fixed to itemWidth truncated, for example 128dp at density 3 gives
                // 384px. If the inflated view has no layout params, the width is left as the
                // layout set it.
                layoutParams.width = (int) PhotographPreviewRecyclerAdapter.this.itemWidth;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.itemView.setLayoutParams(layoutParams);
            }
            this.lockContainer = view.findViewById(R.id.ppiv_preview_lock_container);
            this.unlockTimeView = (TextView) view.findViewById(R.id.ppiv_preview_unlock_time);
            this.doneContainer = view.findViewById(R.id.ppiv_preview_done_container);
            this.coverView = (RecyclingImageView) view.findViewById(R.id.ppiv_preview_cover);
            this.subjectView = (RecyclingImageView) view.findViewById(R.id.ppiv_preview_subject);
            this.titleView = (TextView) view.findViewById(R.id.ppiv_preview_title);
            this.titleIconView = (RecyclingImageView) view.findViewById(R.id.ppiv_title_icon);
        }
    }

    public static final class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Unlike the card, the more cell sizes itself to its content in both directions.
            ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            this.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Used for the more cell. It forwards the click to the item's listener whether or not the item
     * is locked, and does nothing if the item has no listener.
     */
    private static final void onItemClick(PhotographPreviewItem photographPreviewItem, View view) {
        if (!PatchProxy.proxy(new Object[]{photographPreviewItem, view}, null, changeQuickRedirect, true, 18075, new Class[]{PhotographPreviewItem.class, View.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(photographPreviewItem, "$item");
            View.OnClickListener listener = photographPreviewItem.getOnClickListener();
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }

    // Locked items ignore clicks.
    private static final void onUnlockedItemClick(PhotographPreviewItem photographPreviewItem, View view) {
        if (!PatchProxy.proxy(new Object[]{photographPreviewItem, view}, null, changeQuickRedirect, true, 18076, new Class[]{PhotographPreviewItem.class, View.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(photographPreviewItem, "$item");
            // The locked state is read when the tap happens, not when the row was bound. An item
            // that changes state without a rebind is judged by its current flag.
            if (!photographPreviewItem.isLocked()) {
                View.OnClickListener listener = photographPreviewItem.getOnClickListener();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult Proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18074, new Class[0], Integer.TYPE);
        // There is no extra slot for the more cell; it takes the last real item's position, so the
        // count equals the list size.
        return Proxy.isSupported ? ((Integer) Proxy.result).intValue() : this.items.size();
    }
}
