/*
 * Builds and sends a DingTalk web-page share from the values held by a DingShareCallback. The URL
 * builder's current text becomes the link, and the title and content go on the media message. The
 * thumbnail file is decoded, compressed and attached when that works. The request then goes to
 * Ding or through the ordinary send call, as the callback's target says.
 */
package app.share;

import android.graphics.Bitmap;

import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;
import app.prefs.BitmapUtils;
import com.baidu.homework.common.utils.FileUtils;

public final class DingNewsShareTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final DingShareCallback params;

    public DingNewsShareTask(DingShareCallback dingShareCallback) {
        this.params = dingShareCallback;
    }

    @Override // task.Task
    public final void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DDWebpageMessage dDWebpageMessage = new DDWebpageMessage();
        DingShareCallback dingShareCallback = this.params;
        // The builder is read only when the task runs, so anything appended to it before then is
        // part of the link.
        dDWebpageMessage.mUrl = dingShareCallback.urlBuilder.toString();
        DDMediaMessage dDMediaMessage = new DDMediaMessage();
        dDMediaMessage.mMediaObject = dDWebpageMessage;
        dDMediaMessage.mTitle = dingShareCallback.title;
        dDMediaMessage.mContent = dingShareCallback.content;
        // Decoding is sampled toward 150 by 150. A null bitmap leaves the message without
        // thumbnail bytes and leaves the file on disk.
        Bitmap bitmap = BitmapUtils.decodeSampledFile(dingShareCallback.thumbFile, 150, 150);
        if (bitmap != null) {
            // The file is deleted only after the bitmap is in memory. The bytes are made from the
            // bitmap with the argument 80, and recycle then frees the bitmap, so it must not be
            // touched after this block.
            FileUtils.delete(dingShareCallback.thumbFile);
            dDMediaMessage.mThumbData = BitmapUtils.compressToBytes(bitmap, 80);
            bitmap.recycle();
        }
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = dDMediaMessage;
        req.mTransaction = DingShareHelper.currentTimestamp(dingShareCallback.shareApi);
        if (dingShareCallback.platform == DingShareHelper.ShareTarget.DING) {
            dingShareCallback.ddApi.sendReqToDing(req);
        } else {
            dingShareCallback.ddApi.sendReq(req);
        }
    }
}
