/*
 * Runs one blocking HTTP request from a request builder and wraps the outcome in a SyncResult.
 * executeSync builds the request, gets a call through x_2.c from the shared client provider with
 * both arguments set to 10, and executes it on the calling thread. Success is set only when
 * response.b() returns true. Any IOException is printed and swallowed, so callers check success
 * instead of catching.
 */
package http.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.util.HybridLogUtils;

import java.io.IOException;

import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.x_2;

@Deprecated
public final class SyncHttpClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final class SyncResult {
        public Response response;
        public boolean success;
    }

    public static SyncResult executeSync(Request.a_2 builder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{builder, new Integer(10), new Integer(10), ""}, null, changeQuickRedirect, true, 9411, new Class[]{Request.a_2.class, Integer.TYPE, Integer.TYPE, String.class}, SyncResult.class);
        if (result.isSupported) {
            return (SyncResult) result.result;
        }
        // A second patch hook, keyed with an extra flag argument, is checked before the normal
        // path runs.
        PatchProxyResult fullResult = PatchProxy.proxy(new Object[]{builder, new Integer(10), new Integer(10), "", new Byte((byte) 1)}, null, changeQuickRedirect, true, 9412, new Class[]{Request.a_2.class, Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, SyncResult.class);
        if (fullResult.isSupported) {
            return (SyncResult) fullResult.result;
        }
        SyncResult syncResult = new SyncResult();
        Request request = builder.a();
        x_2 call = x_2.c(OkHttpClientProvider.instance.getDefaultClient(10, 10), request, false);
        // Success starts false, so every early return from the catch reports failure.
        syncResult.success = false;
        HybridLogUtils.e("dnslog OkHttpExecutor 创建同步okhttp请求，address = " + request.a);
        try {
            Response response = call.execute();
            syncResult.response = response;
            if (response.b()) {
                syncResult.success = true;
                return syncResult;
            }
            // Throwing here sends the non-success case into the same catch, which returns with
            // response still set but success false.
            throw new IOException("error response code:" + response.g0);
        } catch (IOException e) {
            e.printStackTrace();
            return syncResult;
        }
    }
}
