/*
 * Delayed task queued by PushUtils.handleAliasFailure that reruns setAlias for the same session,
 * carrying the attempt count so the retry limit holds across the chain.
 */
package app.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class AliasRetryTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int retryCount;
    public final PushSession session;

    public AliasRetryTask(PushSession pushSession, int i) {
        this.session = pushSession;
        this.retryCount = i;
    }

    @Override
    public final void work() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5172, new Class[0], Void.TYPE).isSupported) {
            // The stored count is the attempt that failed; adding one makes a failure at attempt 2
            // rerun setAlias as attempt 3.
            int nextRetryCount = this.retryCount + 1;
            if (!PatchProxy.proxy(new Object[]{this.session, new Integer(nextRetryCount)}, null, PushUtils.changeQuickRedirect, true, 5161, new Class[]{PushSession.class, Integer.TYPE}, Void.TYPE).isSupported) {
                PushUtils.setAlias(this.session, nextRetryCount);
            }
        }
    }
}
