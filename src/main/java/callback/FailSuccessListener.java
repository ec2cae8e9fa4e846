package callback;

import app.share.WxShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Same shape as ActionListener, bound to the WeChat share listener interface.
 */
public final class FailSuccessListener implements WxShareHelper.ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ShareAction.ShareChannel target;
    public final Function1<ShareAction.ShareChannel, Unit> successAction;
    public final Function2<ShareAction.ShareChannel, ShareAction.ShareInfo, Unit> failAction;

    public FailSuccessListener(Function1<? super ShareAction.ShareChannel, Unit> successAction,
                               ShareAction.ShareChannel target,
                               Function2<? super ShareAction.ShareChannel, ? super ShareAction.ShareInfo, Unit> failAction) {
        this.successAction = (Function1<ShareAction.ShareChannel, Unit>) successAction;
        this.target = target;
        this.failAction = (Function2<ShareAction.ShareChannel, ShareAction.ShareInfo, Unit>) failAction;
    }

    @Override
    public final void onSuccess() {
        // A supported patch result short-circuits the success path.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.successAction != null) {
            this.successAction.invoke(target);
        }
    }

    @Override
    public final void onFail(int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 29196, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.failAction != null) {
            // Error code boxed into the info with no message, type 2.
            this.failAction.invoke(target, new ShareAction.ShareInfo(Integer.valueOf(errorCode), null, 2));
        }
    }
}
