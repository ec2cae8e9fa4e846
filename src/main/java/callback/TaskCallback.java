/*
 * Turns ShareHelper.PlatformActionListener events into calls on two nullable Kotlin lambdas, each
 * given the share channel stored at construction. Completion goes to successAction. Errors and
 * cancellation both go to errorAction with code -1, so a receiver tells them apart only by the
 * ErrorInfo message: the platform's text for an error, or the literal "cancel" for a cancellation.
 */
package callback;

import app.share.ShareHelper;

import com.dradenor.parent.common.share.ShareManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TaskCallback extends ShareHelper.PlatformActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ShareManager.ShareChannel target;
    public final Function1<ShareManager.ShareChannel, Unit> successAction;
    public final Function2<ShareManager.ShareChannel, ShareManager.ErrorInfo, Unit> errorAction;

    public TaskCallback(Function1<? super ShareManager.ShareChannel, Unit> successAction,
                        ShareManager.ShareChannel target,
                        Function2<? super ShareManager.ShareChannel, ? super ShareManager.ErrorInfo, Unit> errorAction) {
        // The casts strip the wildcard bounds so the channel can be passed directly on invocation.
        this.successAction = (Function1<ShareManager.ShareChannel, Unit>) successAction;
        this.target = target;
        this.errorAction = (Function2<ShareManager.ShareChannel, ShareManager.ErrorInfo, Unit>) errorAction;
    }

    @Override
    public final void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.successAction != null) {
            this.successAction.invoke(target);
        }
    }

    @Override
    public final void onError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 29193, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.errorAction != null) {
            // The listener receives no numeric code here, so -1 is paired with the platform's
            // message.
            this.errorAction.invoke(target, new ShareManager.ErrorInfo(-1, message));
        }
    }

    @Override
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.errorAction != null) {
            // Cancellation is reported as an error rather than silently dropped.
            this.errorAction.invoke(target, new ShareManager.ErrorInfo(-1, "cancel"));
        }
    }
}
