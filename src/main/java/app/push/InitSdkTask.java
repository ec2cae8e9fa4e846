/*
 * Task that calls PushUtils.init with the shared app context and then starts the readiness polling
 * in PushUtils.checkSdkInit at attempt 0, which keeps retrying until init succeeds or the limit is
 * reached.
 */
package app.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class InitSdkTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PushSession session;

    public InitSdkTask(PushSession session) {
        this.session = session;
    }

    @Override
    public final void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PushUtils.init(PushUtils.appContext);
        PushUtils.checkSdkInit(this.session, 0);
    }
}
