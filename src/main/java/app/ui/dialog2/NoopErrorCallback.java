/*
 * Error listener that ignores every failure without reading the error, for requests whose errors
 * need no handling.
 */
package app.ui.dialog2;

import com.meituan.robust.ChangeQuickRedirect;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;

/**
 * 空错误回调
 */
public final class NoopErrorCallback extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onErrorResponse(NetError error) {
        // no-op
    }
}
