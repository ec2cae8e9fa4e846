/*
 * Forwards ProgressListener events to a ModuleCallback by posting each one to
 * TaskExecutors.getMain(), so callback code runs on the main executor rather than on the thread
 * that raised the event. Each of the three methods first offers the call to PatchProxy and posts
 * nothing when the proxy takes it. The record given to the constructor is used only by the success
 * path.
 */
package cache.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.zpm.bean.Record;

import com.syronix.task.TaskExecutors;
import app.module.callback.ModuleCallback;
import zpm.ProgressListener;

public final class DownloadListener implements ProgressListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ModuleCallback callback;

    public final Record record;

    public DownloadListener(ModuleCallback callback, Record record) {
        this.callback = callback;
        this.record = record;
    }

    @Override // zpm.ProgressListener
    public final void onError(int code, String message) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 10801, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            TaskExecutors.getMain().post(() -> this.callback.onError(code, message));
        }
    }

    @Override // zpm.ProgressListener
    public final void onProgress(long bytesRead, long totalBytes) {
        if (!PatchProxy.proxy(new Object[]{new Long(bytesRead), new Long(totalBytes)}, this, changeQuickRedirect, false, 10800, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // Each progress event gets its own ProgressNotifyTask holding a snapshot of the two
            // counts, so later reads cannot change what an already-posted task carries.
            TaskExecutors.getMain().post(new ProgressNotifyTask(this.callback, bytesRead, totalBytes));
        }
    }

    @Override // zpm.ProgressListener
    public final void onSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10802, new Class[0], Void.TYPE).isSupported) {
            TaskExecutors.getMain().post(new androidx.core.location.c(6, this.callback, this.record));
        }
    }
}
