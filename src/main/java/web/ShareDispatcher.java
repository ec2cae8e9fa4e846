/*
 * Chooses one share action from a page's HybridParams and hands it to a ShareCallback, unless
 * PatchProxy takes the call.
 */
package web;

import android.util.Log;

import androidx.annotation.NonNull;

import app.uri.HybridParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.CoreShareWebAction;

public final class ShareDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored as Object, but it is always the ShareCallback from the constructor, so the casts
     * below hold.
     */
    public final Object shareCallback;

    public interface ShareCallback {
        void onCommonShare(@NonNull CoreShareWebAction.CommonShareBean commonShareBean);

        void onShareInfo(@NonNull HybridParams.ShareInfo shareInfo);

        void showShareDialog();
    }

    public ShareDispatcher(@NonNull ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public final void dispatchShare(HybridParams hybridParams) {
        if (!PatchProxy.proxy(new Object[]{hybridParams}, this, changeQuickRedirect, false, 9473, new Class[]{HybridParams.class}, Boolean.TYPE).isSupported) {
            // Priority is the new share bean, then share info, then the dialog if isShowShare,
            // otherwise only a warning. For example, isShowNewShare true with a null newShareBean
            // falls through to shareInfo.
            if (hybridParams.isShowNewShare && hybridParams.newShareBean != null) {
                ((ShareCallback) this.shareCallback).onCommonShare(hybridParams.newShareBean);
            } else if (hybridParams.shareInfo != null) {
                ((ShareCallback) this.shareCallback).onShareInfo(hybridParams.shareInfo);
            } else if (!hybridParams.isShowShare) {
                Log.w("HybridController", "no share installed!");
            } else {
                ((ShareCallback) this.shareCallback).showShareDialog();
            }
        }
    }
}
