/*
 * Error handler for one request in an ExplainDetailQueue. It marks the request's status as -1,
 * reports the error code to the queue, removes the request by its index and asks the queue to send
 * the next one.
 */
package errorlistener;

import com.baidu.homework.common.net.NetErrorInfo;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FailureListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExplainDetailQueue owner;
    public final ExplainDetailQueue.ExplainDetailRequestModel state;

    public FailureListener(ExplainDetailQueue.ExplainDetailRequestModel uploadRequest, ExplainDetailQueue explainDetailQueue) {
        this.state = uploadRequest;
        this.owner = explainDetailQueue;
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        int errorCode;
        NetErrorInfo errorInfo;
        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15628, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            this.state.setStatus(-1);
            // A null error or missing error info falls back to code -1, the same value used for
            // the status.
            if (netError == null || (errorInfo = netError.getErrorInfo()) == null) {
                errorCode = -1;
            } else {
                errorCode = errorInfo.code;
            }
            // Reports empty strings and 0 for the remaining result fields.
            this.owner.dispatchResult(errorCode, this.state, "", "", 0, "");
            ExplainDetailQueue explainDetailQueue = this.owner;
            // The order is report, then remove by index, then send the next request.
            explainDetailQueue.removeRequest(this.state.getIndex());
            ExplainDetailQueue.Companion.sendNext(this.owner);
        }
    }
}
