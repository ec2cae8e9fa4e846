/*
 * Relays WeChat share results to the web action listener held by ShareHelper2, reached through the
 * host click listener. Failure code -3 becomes a cancel notice, and any other code becomes a
 * failure carrying that code. On success, the share is first reported with the clicked view's id,
 * the share link and the image URL, and then announced.
 */
package app.share;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WxShareCallback implements WxShareHelper.ShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareHelper2.WeChatClickListener host;
    public final View view;

    public WxShareCallback(ShareHelper2.WeChatClickListener weChatClickListener, View view) {
        this.host = weChatClickListener;
        this.view = view;
    }

    @Override // app.share.WxShareHelper.ShareListener
    public final void onFail(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 30796, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShareHelper2.WeChatClickListener weChatClickListener = this.host;
        ShareHelper2.ShareListener shareListener = weChatClickListener.helper.webAction;
        if (shareListener != null) {
            // Only -3 counts as a cancel; for example, -2 goes to onWXConnShareFail(-2).
            if (i == -3) {
                shareListener.onWXConnShareCancel();
            } else {
                shareListener.onWXConnShareFail(i);
            }
        }
    }

    @Override // app.share.WxShareHelper.ShareListener
    public final void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The report happens even when no web action listener is set.
        ShareHelper2.reportShareSuccess(this.view.getId(), this.host.helper.params.link, this.host.helper.params.imageUrl);
        ShareHelper2.ShareListener shareListener = this.host.helper.webAction;
        if (shareListener != null) {
            shareListener.onWXConnShareSuccess();
        }
    }
}
