/*
 * Delayed task queued by PushUtils.checkSdkInit while init has not succeeded; it checks again one
 * attempt later, so a task built with count 0 runs the check as attempt 1.
 */
package app.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class RetryInitTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int retryCount;
    public final PushSession session;

    public RetryInitTask(PushSession session2, int i) {
        this.session = session2;
        this.retryCount = i;
    }

    @Override
    public final void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PushUtils.checkSdkInit(this.session, this.retryCount + 1);
    }
}
