/*
 * Receives the outcome of a DingTalk share started from the share dialog and reports it to the web
 * page's listener. On success it also reports the share with the clicked view's id, the share link
 * and the image URL. On failure it tells a cancel code apart from other errors.
 */
package app.share;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareStatusCallback implements DingShareHelper.ShareCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareHelper2.DingTalkClickListener session;
    public final View view;

    public ShareStatusCallback(ShareHelper2.DingTalkClickListener paperSession, View view) {
        this.session = paperSession;
        this.view = view;
    }

    @Override
    public final void onSuccess() {
        ShareHelper2 shareHelper2 = this.session.helper;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int id = this.view.getId();
        ShareHelper2.ShareParams shareParams = shareHelper2.params;
        // The success report is sent even when no listener is set; only the listener notification
        // is optional.
        ShareHelper2.reportShareSuccess(id, shareParams.link, shareParams.imageUrl);
        ShareHelper2.ShareListener shareListener = shareHelper2.webAction;
        if (shareListener != null) {
            shareListener.onDDConnShareSuccess();
        }
    }

    @Override
    public final void onFail(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 30773, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShareHelper2.ShareListener shareListener = this.session.helper.webAction;
        if (shareListener == null) {
            return;
        }
        // -3 is treated as a user cancel. For example, onFail(-3) calls onDDConnShareCancel, while
        // onFail(-1) calls onDDConnShareFail(-1).
        if (i == -3) {
            shareListener.onDDConnShareCancel();
        } else {
            shareListener.onDDConnShareFail(i);
        }
    }
}
