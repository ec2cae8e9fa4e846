/*
 * Error listener that drops network errors: apart from the patch proxy check, onErrorResponse does
 * nothing.
 */
package errorlistener;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IgnoreErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IgnoreErrorListener() {
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        // The proxy result is ignored, since there is no body to skip.
        PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 15722, new Class[]{NetError.class}, Void.TYPE);
    }
}
