/*
 * Tells the client's upload session to flush, and skips quietly when LogInitTask has not created
 * the session yet.
 */
package rlog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import appstate.QuaneMexLoader;

public final class NetworkFlushTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9990, new Class[0], Void.TYPE).isSupported) {
            QuaneMexLoader session = this.logger.session;
            if (session != null) {
                session.flush();
            }
        }
    }

    public final RLogClient logger;

    public NetworkFlushTask(RLogClient logger) {
        this.logger = logger;
    }
}
