/*
 * Returns the ImageRequests for a Context through ImageLoader.with, unless a Robust patch supplies
 * the result first.
 */
package app.requests;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import loader.ImageLoader;

public final class RequestManagers {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static ImageRequests managerFor(@NonNull Context context) {
        // There is no instance here, so null is passed as the receiver.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 553, new Class[]{Context.class}, ImageRequests.class);
        if (proxy.isSupported) {
            return (ImageRequests) proxy.result;
        }
        // The cast throws ClassCastException if ImageLoader.with returns something other than
        // ImageRequests.
        return (ImageRequests) ImageLoader.with(context);
    }
}
