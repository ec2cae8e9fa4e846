/*
 * Runnable carrying one deferred call, chosen by a case number, with two untyped arguments cast in
 * run(). Case 0 hands a PreRGnssStatusTransport and its executor to that transport's static c. The
 * other cases start route resource downloads, write a byte array through a sender's e0, or give a
 * downloaded file to a callback.
 */
package androidx.core.location;

import com.meituan.robust.PatchProxy;
import com.syronix.action.core.CoreDownloaderAction$1;
import com.syronix.router.HybridLogger;
import com.syronix.router.ResourceDownloadHelper;
import com.syronix.router.RouteManager;

import download.DownloadCallbackHelper;
import download.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class t_2 implements Runnable {
    // selects which deferred call run() performs
    public final int e0;
    public final Object f0;
    public final Object g0;

    public t_2(int caseId, Object obj, Object obj2) {
        this.e0 = caseId;
        this.f0 = obj;
        this.g0 = obj2;
    }

    /**
     * Fixes the case at 2 for the byte-writing path, storing the sender and the data.
     */
    public t_2(com.google.android.exoplayer2.source.rtsp.g.e_2 sender, byte[] data, List list) {
        this.e0 = 2;
        this.f0 = sender;
        this.g0 = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.e0) {
            case 0:
                LocationManagerCompat.PreRGnssStatusTransport.c((LocationManagerCompat.PreRGnssStatusTransport) this.f0, (Executor) this.g0);
                return;
            case 1:
                RouteManager routeManager = (RouteManager) this.f0;
                ArrayList arrayList = (ArrayList) this.g0;
                // When PatchProxy reports this call as supported, the download, the log line and
                // the update are all skipped.
                if (!PatchProxy.proxy(new Object[]{arrayList}, routeManager, RouteManager.changeQuickRedirect, false, 10362, new Class[]{List.class}, Void.TYPE).isSupported) {
                    ResourceDownloadHelper.executeDownload(arrayList);
                    // The logged count is the list size when this runs, e.g. 3 for three queued
                    // resources.
                    HybridLogger.debug("%s PreLoadResource executeResourceDownload updateSize: %s ;", "RouteV3RouterManager", Integer.valueOf(arrayList.size()));
                    routeManager.triggerUpdate();
                    return;
                }
                return;
            case 2:
                com.google.android.exoplayer2.source.rtsp.g.e_2 sender = (com.google.android.exoplayer2.source.rtsp.g.e_2) this.f0;
                byte[] data = (byte[]) this.g0;
                // getClass() makes a null sender throw NullPointerException before the write.
                sender.getClass();
                try {
                    // Any exception from the write is swallowed, so the bytes are dropped without
                    // notice.
                    sender.e0.write(data);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            // Any case id other than 0 to 2 ends here.
            default:
                // The cast is to the concrete CoreDownloaderAction$1, so any other callback type
                // fails with ClassCastException.
                FileDownloader.Callback callback = (CoreDownloaderAction$1) this.f0;
                File file = (File) this.g0;
                if (!PatchProxy.proxy(new Object[]{callback, file}, null, DownloadCallbackHelper.changeQuickRedirect, true, 9765, new Class[]{FileDownloader.Callback.class, File.class}, Void.TYPE).isSupported) {
                    callback.onResponse(file);
                    return;
                }
                return;
        }
    }
}
