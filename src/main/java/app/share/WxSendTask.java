/*
 * Sends one prepared WeChat media message to a given scene through the task framework, wrapped in
 * a SendMessageToWX.Req.
 */
package app.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import task.Task;

public final class WxSendTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final IWXAPI api;
    public final WXMediaMessage message;
    public final int scene;

    public WxSendTask(WXMediaMessage wXMediaMessage, int i, IWXAPI api) {
        this.message = wXMediaMessage;
        this.scene = i;
        this.api = api;
    }

    @Override
    public final void work() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds, giving the request an id that the
        // SDK's response carries back. Two sends within one millisecond would share that id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = this.message;
        req.scene = this.scene;
        this.api.sendReq(req);
    }
}
