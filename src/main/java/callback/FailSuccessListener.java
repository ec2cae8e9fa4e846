/*
 * Bridges WxShareHelper.ShareListener callbacks to nullable Kotlin lambdas bound to one share
 * channel. onSuccess calls successAction with that channel, and onFail wraps the integer error
 * code in a ShareManager.ErrorInfo with an empty message and hands it to failAction. A null lambda
 * turns its callback into a no-op.
 */
package callback;

import app.share.WxShareHelper;

import com.dradenor.parent.common.share.ShareManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class FailSuccessListener implements WxShareHelper.ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ShareManager.ShareChannel target;
    public final Function1<ShareManager.ShareChannel, Unit> successAction;
    public final Function2<ShareManager.ShareChannel, ShareManager.ErrorInfo, Unit> failAction;

    public FailSuccessListener(Function1<? super ShareManager.ShareChannel, Unit> successAction,
                               ShareManager.ShareChannel target,
                               Function2<? super ShareManager.ShareChannel, ? super ShareManager.ErrorInfo, Unit> failAction) {
        // Unchecked casts that strip the wildcard bounds; a lambda accepting a supertype of
        // ShareChannel also accepts the channel passed here.
        this.successAction = (Function1<ShareManager.ShareChannel, Unit>) successAction;
        this.target = target;
        this.failAction = (Function2<ShareManager.ShareChannel, ShareManager.ErrorInfo, Unit>) failAction;
    }

    @Override
    public final void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.successAction != null) {
            this.successAction.invoke(target);
        }
    }

    @Override
    public final void onFail(int errorCode) {
        // Same patch hook as in onSuccess; errorCode is boxed because proxy takes its arguments as
        // an Object array.
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 29196, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.failAction != null) {
            this.failAction.invoke(target, new ShareManager.ErrorInfo(errorCode, ""));
        }
    }
}
