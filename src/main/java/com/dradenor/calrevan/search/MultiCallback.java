/*
 * Serves as one callback object for three unrelated interfaces, and each method reads the two
 * stored objects as different types. As a scroll-stop listener, it tells the answer web page where
 * scrolling ended. As a ListenerSet event, it forwards decoder counters to a listener. As an
 * identifier listener, it builds an OAID result and hands it to the provider's executor. The
 * caller must store objects of the types that each method casts to.
 */
package com.dradenor.calrevan.search;

import androidx.core.widget.NestedScrollView;

import solvotia.FuseResultHost;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.utils.FuseAreaUtil;
import com.dradenor.calrevan.widget.CustomNestedScrollView;
import com.dradenor.oaid.impl.OaidResult;
import com.dradenor.oaid.impl.OaidProviderImpl;
import oaid.OaidListener;

public final class MultiCallback implements CustomNestedScrollView.OnScrollStopListener, IIdentifierListener,
        ListenerSet.Event<Object> {
    public final Object first;
    public final Object second;

    public MultiCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onScrollStop(NestedScrollView scrollView) {
        FuseAnswerViewHolder viewHolder = (FuseAnswerViewHolder) first;
        FuseNewResultDialogAdapter adapter = (FuseNewResultDialogAdapter) second;
        // Nothing is sent when a patch takes the call, or while viewHolder.isLoaded is false.
        if (!PatchProxy.proxy(new Object[]{viewHolder, adapter, scrollView}, null,
                FuseNewResultDialogAdapter.changeQuickRedirect, true, 15025,
                new Class[]{FuseAnswerViewHolder.class, FuseNewResultDialogAdapter.class, NestedScrollView.class},
                void.class).isSupported
                && viewHolder.isLoaded) {
            // The JS callback named natvieScrollEnd receives page info built from the page index,
            // the adapter's fromType, the answer index and an offset that the adapter derives from
            // the current scrollY.
            new HybridWebView.JsCallback("natvieScrollEnd", viewHolder.webView)
                    .call(FuseAreaUtil.INSTANCE.buildPageInfo(viewHolder.pageIndex,
                            adapter.fromType, viewHolder.getAnswerIndex(),
                            adapter.calcScrollOffset(viewHolder, viewHolder.scrollView.getScrollY()), false));
        }
    }

    /**
     * Passes the stored item and decoder counters on to each registered listener.
     */
    @Override
    public void invoke(Object listener) {
        AnalyticsListener.EventTime item = (AnalyticsListener.EventTime) first;
        DecoderCounters counters = (DecoderCounters) second;
        ((FuseResultHost) listener).onItemEvent(item, counters);
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        OaidProviderImpl provider = (OaidProviderImpl) first;
        OaidListener listener = (OaidListener) second;
        // The first proxy check can replace the whole method; the second can supply just the
        // OaidResult.
        if (PatchProxy.proxy(new Object[]{listener, idSupplier}, provider, OaidProviderImpl.changeQuickRedirect,
                false, 18947, new Class[]{OaidListener.class, IdSupplier.class}, void.class).isSupported) {
            return;
        }
        PatchProxyResult result = PatchProxy.proxy(new Object[]{idSupplier}, provider,
                OaidProviderImpl.changeQuickRedirect, false, 18945, new Class[]{IdSupplier.class}, OaidResult.class);
        OaidResult info;
        if (result.isSupported) {
            info = (OaidResult) result.result;
        } else if (idSupplier != null && idSupplier.isSupported()) {
            boolean supported = idSupplier.isSupported();
            boolean limited = idSupplier.isLimited();
            boolean supportRequestOAIDPermission = idSupplier.isSupportRequestOAIDPermission();
            String oaid = idSupplier.getOAID();
            String oaidValue = oaid == null ? "" : oaid;
            info = new OaidResult(oaidValue, supported, limited, supportRequestOAIDPermission);
        } else {
            // Without a usable supplier, the OaidResult from the no-argument constructor is
            // delivered.
            info = new OaidResult();
        }
        // The listener is reached through the provider's executor, not on the calling thread.
        provider.executor.execute(new androidx.core.location.ActionRunnable(2, listener, info));
    }
}
