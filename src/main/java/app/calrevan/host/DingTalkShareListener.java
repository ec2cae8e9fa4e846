/*
 * Adapts DingShareHelper's share callback to the caller's ShareListener, tagging each report with
 * the channel captured at construction. ShareDispatcher creates one for DD_SHARE and sets it on
 * the helper before the image share starts, so the helper's outcome reaches the caller; a null
 * listener makes both callbacks do nothing.
 */
package app.calrevan.host;

import app.share.DingShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.share.ShareFile;
import com.dradenor.calrevan.share.ShareListener;

final public class DingTalkShareListener implements DingShareHelper.ShareCallback {
    /**
     * Robust patch hook: while it holds no patch for a method, PatchProxy.proxy reports
     * unsupported and the method body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareListener listener;
    public final ShareFile channel;

    public DingTalkShareListener(ShareListener shareListener, ShareFile shareChannel) {
        this.listener = shareListener;
        this.channel = shareChannel;
    }

    @Override // DingShareHelper.ShareCallback
    public final void onFail(int i) {
        // When a patch handles this call, its replacement has already run, so the original
        // forwarding is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 28362, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShareListener shareListener = this.listener;
        if (shareListener != null) {
            // The helper's int code passes through unchanged and the message is empty, since this
            // callback receives no text.
            shareListener.onShareError(this.channel, i, "");
        }
    }

    @Override // DingShareHelper.ShareCallback
    public final void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareListener shareListener = this.listener;
        if (shareListener != null) {
            shareListener.onShareStart(this.channel);
        }
    }
}
