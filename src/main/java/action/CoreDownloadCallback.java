/*
 * Adapts the Downloader bridge to the core downloader action. A query answers the page's JS
 * callback at once, and a download is handed to a FileDownloadTask on the shared executor. Each
 * method first offers the call to the Robust patch proxy and runs its body only when no patch
 * handles it.
 */
package action;

import android.app.Activity;
import android.content.Context;

import app.scheduler.Environments;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.CoreDownloaderAction;
import com.syronix.action.core.DownloadCallback;
import com.syronix.action.core.QueryCallback;

import bridge.ActionCallback;
import bridge.Downloader;
import download.FileDownloadTask;

public final class CoreDownloadCallback implements Downloader {
    /**
     * Patch redirect for this class. DownloaderTask also passes it for its own proxy check, so a
     * patch installed here can take over both classes' methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void query(Activity activity, String url, ActionCallback callback) {
        // The cast assumes callers pass a QueryCallback; any other ActionCallback throws
        // ClassCastException before the patch check.
        QueryCallback queryCallback = (QueryCallback) callback;
        if (!PatchProxy.proxy(new Object[]{activity, url, queryCallback}, this, changeQuickRedirect, false, 28363, new Class[]{Activity.class, String.class, ActionCallback.class}, Void.TYPE).isSupported) {
            // The url is not consulted here, and the result reported is always false.
            CoreDownloaderAction.notifyQueryResult((CoreDownloaderAction) queryCallback.action, (HybridWebView.JsCallback) queryCallback.callback, false);
        }
    }

    @Override
    public final void download(Activity activity, String url, String name, String extra, ActionCallback callback) {
        DownloadCallback downloadCallback = (DownloadCallback) callback;
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(0), url, name, extra, downloadCallback}, this, changeQuickRedirect, false, 28364, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, ActionCallback.class}, Void.TYPE).isSupported) {
            // Runs asynchronously, so download returns before the file is fetched; activity, url,
            // name and extra go unchanged to the task.
            Environments.getExecutor().execute(new FileDownloadTask(activity, url, name, extra, downloadCallback));
        }
    }
}
