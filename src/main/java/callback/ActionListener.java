package callback;

import app.share.DingShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Adapts a share-helper callback to the shared success/fail lambdas, tagging each result with the
 * channel it was created for.
 */
public final class ActionListener implements DingShareHelper.ShareCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ShareAction.ShareChannel target;
    public final Function1<ShareAction.ShareChannel, Unit> successAction;
    public final Function2<ShareAction.ShareChannel, ShareAction.ShareInfo, Unit> failAction;

    public ActionListener(Function1<? super ShareAction.ShareChannel, Unit> successAction,
                          ShareAction.ShareChannel target,
                          Function2<? super ShareAction.ShareChannel, ? super ShareAction.ShareInfo, Unit> failAction) {
        this.successAction = (Function1<ShareAction.ShareChannel, Unit>) successAction;
        this.target = target;
        this.failAction = (Function2<ShareAction.ShareChannel, ShareAction.ShareInfo, Unit>) failAction;
    }

    @Override
    public final void onSuccess() {
        // When the patch proxy reports the call as handled, the original body is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both actions are optional; a null action makes the callback a no-op.
        if (this.successAction != null) {
            this.successAction.invoke(target);
        }
    }

    @Override
    public final void onFail(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 29191, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.failAction != null) {
            // Failures carry only the numeric error code, with no message, and type 2.
            this.failAction.invoke(target, new ShareAction.ShareInfo(Integer.valueOf(errorCode), null, 2));
        }
    }
}
