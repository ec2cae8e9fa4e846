/*
 * Adapts DingShareHelper.ShareCallback to two Kotlin lambdas, passing each one the share channel
 * fixed at construction. Success invokes successAction, and a failure code becomes a
 * ShareManager.ErrorInfo with an empty message for failAction. Either lambda may be null, in which
 * case that outcome is ignored.
 */
package callback;

import app.share.DingShareHelper;

import com.dradenor.parent.common.share.ShareManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ActionListener implements DingShareHelper.ShareCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ShareManager.ShareChannel target;
    public final Function1<ShareManager.ShareChannel, Unit> successAction;
    public final Function2<ShareManager.ShareChannel, ShareManager.ErrorInfo, Unit> failAction;

    public ActionListener(Function1<? super ShareManager.ShareChannel, Unit> successAction,
                          ShareManager.ShareChannel target,
                          Function2<? super ShareManager.ShareChannel, ? super ShareManager.ErrorInfo, Unit> failAction) {
        // The casts drop the wildcard bounds so the fields can be invoked with a ShareChannel;
        // generics are erased, so no runtime check occurs.
        this.successAction = (Function1<ShareManager.ShareChannel, Unit>) successAction;
        this.target = target;
        this.failAction = (Function2<ShareManager.ShareChannel, ShareManager.ErrorInfo, Unit>) failAction;
    }

    @Override
    public final void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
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
            // Only the numeric code is forwarded; the message is always empty for this channel.
            this.failAction.invoke(target, new ShareManager.ErrorInfo(errorCode, ""));
        }
    }
}
