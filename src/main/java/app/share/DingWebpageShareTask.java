/*
 * Sends a DingTalk web-page share built from a DingShareHelper.ShareContent. Its URL builder
 * becomes the link, and its title and content go on the media message. Its thumbFile value is
 * passed as a thumbnail URL rather than being decoded. A transaction id from the content's helper
 * is stamped on the request before it goes to Ding or through the ordinary send call.
 */
package app.share;

import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class DingWebpageShareTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DingShareHelper.ShareContent params;

    public DingWebpageShareTask(DingShareHelper.ShareContent shareContent) {
        this.params = shareContent;
    }

    @Override // task.Task
    public final void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DDWebpageMessage dDWebpageMessage = new DDWebpageMessage();
        DingShareHelper.ShareContent shareContent = this.params;
        dDWebpageMessage.mUrl = shareContent.urlBuilder.toString();
        DDMediaMessage dDMediaMessage = new DDMediaMessage();
        dDMediaMessage.mMediaObject = dDWebpageMessage;
        dDMediaMessage.mTitle = shareContent.title;
        dDMediaMessage.mContent = shareContent.content;
        // Unlike DingNewsShareTask, nothing is decoded, compressed or deleted here; the value is
        // handed over as it is.
        dDMediaMessage.mThumbUrl = shareContent.thumbFile;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = dDMediaMessage;
        req.mTransaction = DingShareHelper.currentTimestamp(shareContent.shareApi);
        if (shareContent.platform == DingShareHelper.ShareTarget.DING) {
            shareContent.ddApi.sendReqToDing(req);
        } else {
            shareContent.ddApi.sendReq(req);
        }
    }
}
