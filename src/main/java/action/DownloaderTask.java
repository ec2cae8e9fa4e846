/*
 * Runnable that delivers one download outcome, the flag, to the JS callback of the core downloader
 * action held by its DownloadCallback.
 */
package action;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.CoreDownloaderAction;
import com.syronix.action.core.DownloadCallback;

import bridge.ActionCallback;

public final class DownloaderTask implements Runnable {
    /**
     * Success value passed as the result to notifyDownloadResult.
     */
    public final boolean flag;
    public final DownloadCallback owner;

    public DownloaderTask(DownloadCallback downloadCallback, boolean flag) {
        this.owner = downloadCallback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The proxy check is a static call under CoreDownloadCallback's redirect, with the flag
        // boxed as byte 1 or 0.
        if (!PatchProxy.proxy(new Object[]{this.owner, new Byte(this.flag ? (byte) 1 : 0)}, null, CoreDownloadCallback.changeQuickRedirect, true, 28366, new Class[]{ActionCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            CoreDownloaderAction.notifyDownloadResult((CoreDownloaderAction) this.owner.action, (HybridWebView.JsCallback) this.owner.callback, this.flag);
        }
    }
}
