/*
 * On a load error, moves the ExplainDetailQueue on to its next request without reporting the
 * error.
 */
package errorlistener;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoadErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExplainDetailQueue owner;

    public LoadErrorListener(ExplainDetailQueue explainDetailQueue) {
        this.owner = explainDetailQueue;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15625, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            // The NetError is not inspected, so every failure is handled the same way.
            ExplainDetailQueue.sendNext(this.owner);
        }
    }
}
