package app.player.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.ui.download.VideoPreDownloadData;

import org.greenrobot.eventbus.EventBus;

/**
 * Pre-download data cache.
 * <p>
 * Stores the pre-download data in the manager keyed by its class and dispatches it.
 */
public final class PreDownloadCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Caches pre-download data in the pre-download manager.
     *
     * @param data pre-download data
     */
    public static void cachePreDownloadData(VideoPreDownloadData data) {
        // The Class array declares Object rather than the parameter type; a patch matches on this
        // signature.
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 34345, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A sticky post keeps the data for subscribers that register later, not only those present
        // now.
        EventBus.getDefault().postSticky(data);
    }

    /**
     * Subscribes the download component to the pre-download data; a sticky datum cached before is
     * delivered at once. A component already subscribed is skipped.
     */
    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }
}
