/*
 * Sends one image to DingTalk from a task: work() wraps the stored image message in a media
 * message, stamps a transaction id taken from the helper, and sends the request through the given
 * share API. The share target picks between the Ding send call and the ordinary one.
 */
package app.share;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class DingImageShareTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The helper is used only to obtain the transaction id. The target is compared by identity
     * with DING alone.
     */
    public final DingShareHelper share;
    public final DDImageMessage image;
    public final DingShareHelper.ShareTarget platform;
    public final IDDShareApi api;

    public DingImageShareTask(DingShareHelper.ShareTarget shareTarget, DingShareHelper dingShareHelper, IDDShareApi iDDShareApi, DDImageMessage dDImageMessage) {
        this.share = dingShareHelper;
        this.image = dDImageMessage;
        this.platform = shareTarget;
        this.api = iDDShareApi;
    }

    @Override // task.Task
    public final void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DDMediaMessage dDMediaMessage = new DDMediaMessage();
        dDMediaMessage.mMediaObject = this.image;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = dDMediaMessage;
        req.mTransaction = DingShareHelper.currentTimestamp(this.share);
        // Only the DING target uses sendReqToDing. Every other target value, including null, falls
        // through to sendReq.
        if (this.platform == DingShareHelper.ShareTarget.DING) {
            this.api.sendReqToDing(req);
        } else {
            this.api.sendReq(req);
        }
    }
}
