/*
 * Bridges ShareHelper's Qzone share callbacks to the caller's ShareListener for the channel given
 * at construction; ShareDispatcher creates it for QQ_ZONE and passes it to shareImageToQZone.
 * Unlike the QQ-friend adapter, cancellation is forwarded to the listener as onShareSuccess,
 * completion as onShareStart, and errors as onShareError with code 0 and the helper's text. Each
 * callback is a no-op when the listener is null or a patch handles it.
 */
package app.calrevan.host;

import app.share.ShareHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.share.ShareFile;
import com.dradenor.calrevan.share.ShareListener;

final public class QzoneShareListener extends ShareHelper.PlatformActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareListener listener;
    public final ShareFile channel;

    public QzoneShareListener(ShareListener shareListener, ShareFile shareChannel) {
        this.listener = shareListener;
        this.channel = shareChannel;
    }

    @Override // app.share.ShareHelper.PlatformActionListener
    public final void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareListener shareListener = this.listener;
        if (shareListener != null) {
            // A cancel from this flow reaches the caller as a success report rather than going
            // through the base-class onCancel.
            shareListener.onShareSuccess(this.channel);
        }
    }

    @Override // app.share.ShareHelper.PlatformActionListener
    public final void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareListener shareListener = this.listener;
        if (shareListener != null) {
            shareListener.onShareStart(this.channel);
        }
    }

    @Override // app.share.ShareHelper.PlatformActionListener
    public final void onError(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 28359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareListener shareListener = this.listener;
        if (shareListener != null) {
            // Code 0 fills the slot because the helper gives failure only as a message string.
            shareListener.onShareError(this.channel, 0, str);
        }
    }
}
