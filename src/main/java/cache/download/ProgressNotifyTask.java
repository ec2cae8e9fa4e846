/*
 * Carries a callback together with one pair of byte counts, taken when DownloadListener.onProgress
 * fires, to be run later on the main executor. The fields are final, so each posted task keeps the
 * values of its own event.
 */
package cache.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.module.callback.ModuleCallback;

public final class ProgressNotifyTask implements Runnable {

    public final ModuleCallback callback;

    /**
     * Cumulative bytes read so far; totalBytes may be -1 when the response length is unknown.
     */
    public final long bytesRead;

    public final long totalBytes;

    public ProgressNotifyTask(ModuleCallback callback, long bytesRead, long totalBytes) {
        this.callback = callback;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        // Only the patch hook is consulted; nothing else is done with the progress
        Object[] objArr = {this.callback, new Long(this.bytesRead), new Long(this.totalBytes)};
        ChangeQuickRedirect redirect = DownloadListener.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = ModuleCallback.class;
        clsArr[2] = clsArr[1] = Long.TYPE;
        boolean isSupported = PatchProxy.proxy(objArr, null, redirect, true, 10805, clsArr, Void.TYPE).isSupported;
    }
}
