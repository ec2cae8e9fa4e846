/*
 * Adapts WxShareHelper's callbacks for a share into a WeChat chat session to the caller's
 * ShareListener, tagging each report with the channel given at construction. ShareDispatcher sets
 * it on the helper for WX_FRIEND before starting the SESSION image share. Success is forwarded as
 * onShareStart and failure as onShareError with the helper's int code and an empty message; a null
 * listener silences both.
 */
package app.calrevan.host;

import app.share.WxShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.share.ShareFile;
import com.dradenor.calrevan.share.ShareListener;

final public class WeChatSessionShareListener implements WxShareHelper.ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareListener listener;
    public final ShareFile channel;

    public WeChatSessionShareListener(ShareListener shareListener, ShareFile shareChannel) {
        this.listener = shareListener;
        this.channel = shareChannel;
    }

    @Override // WxShareHelper.ShareListener
    public final void onFail(int i) {
        // A patch that handles this call replaces the forwarding below.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28352, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShareListener shareListener = this.listener;
        if (shareListener != null) {
            // The helper supplies no text, so the message is empty and only the code carries the
            // failure.
            shareListener.onShareError(this.channel, i, "");
        }
    }

    @Override // WxShareHelper.ShareListener
    public final void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareListener shareListener = this.listener;
        if (shareListener != null) {
            shareListener.onShareStart(this.channel);
        }
    }
}
