/*
 * Error listener whose onErrorResponse does nothing, so any NetError given to it has no effect.
 */
package app.dispatch;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;

    public final class NoopErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoopErrorCallback() {
    }

    @Override
    public final void onErrorResponse(NetError netError) {
    }
}
