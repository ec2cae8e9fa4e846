/*
 * Bridges player events to the multi-search activity. Opening and retrying each log an analytics
 * event with feature_type 5, progress sets the activity's bottom margin to the reported value, and
 * closing resets it to zero. Open and retry each pass through three stacked patch checks: one for
 * this listener, one for the activity's static accessor and one for the activity's own method.
 */
package calrevan.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity;

import analytics.Analytics;
import app.search.ui.PlayerListener;

/**
 * 
 * @name SearchEventListener
 * @description 搜索页事件监听
 */
public final class SearchEventListener implements PlayerListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CalreVanMultiActivity activity;

    public SearchEventListener(CalreVanMultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        // The event is logged only if none of the three patch points has taken the call over; when
        // an outer check is patched, the inner ones are never reached.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15539, new Class[0], Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{activity}, null, CalreVanMultiActivity.changeQuickRedirect, true, 15534, new Class[]{CalreVanMultiActivity.class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[0], activity, CalreVanMultiActivity.changeQuickRedirect, false, 15487, new Class[0], Void.TYPE).isSupported) {
                Analytics.logEvent("EP0_014_2", "feature_type", "5");
            }
        }
    }

    @Override
    public final void onRetry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15538, new Class[0], Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{activity}, null, CalreVanMultiActivity.changeQuickRedirect, true, 15533, new Class[]{CalreVanMultiActivity.class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[0], activity, CalreVanMultiActivity.changeQuickRedirect, false, 15486, new Class[0], Void.TYPE).isSupported) {
                Analytics.logEvent("EP0_013", "feature_type", "5");
            }
        }
    }

    @Override
    public final void onProgress(int it) {
        if (PatchProxy.proxy(new Object[]{new Integer(it)}, this, changeQuickRedirect, false, 15540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        // The progress value is used directly as the margin, with true as the second argument,
        // whereas onClose below passes 0 and false.
        activity.setBottomMargin(it, true);
    }

    @Override
    public final void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15541, new Class[0], Void.TYPE).isSupported) return;
        activity.setBottomMargin(0, false);
    }
}
