/*
 * Gives Glide a connectivity monitor that does nothing, unless a Robust patch supplies another
 * one. It also offers a static check of the device brand on older Android releases. Each method
 * first asks PatchProxy.proxy under its own id, and uses the patch's value only when the result
 * reports isSupported.
 */
package app.requests;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ConnectivityMonitorFactoryImpl implements ConnectivityMonitorFactory {
    /**
     * Robust patch hook read by every method here; only a patch registered on it can make a proxy
     * result report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @NonNull
    public final ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 864, new Class[]{Context.class, ConnectivityMonitor.ConnectivityListener.class}, ConnectivityMonitor.class);
        // The listener argument is dropped, so the returned monitor never tells it of connectivity
        // changes.
        return proxy.isSupported ? (ConnectivityMonitor) proxy.result : new NoOpLifecycleListener();
    }

    // True only for Huawei/Honor devices below API 23
    public static boolean isHuaweiBrand() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 862, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // From API 23 (M) upward the brand is never read and the result is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A second hook under its own id covers only the brand test, so a patch can replace it
            // while the API-level gate above stays.
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 863, new Class[0], Boolean.TYPE);
            boolean isHuawei;
            if (proxy2.isSupported) {
                isHuawei = ((Boolean) proxy2.result).booleanValue();
            } else {
                String str = Build.BRAND;
                // A null BRAND counts as no match; otherwise it is lowered first, so the match
                // ignores case.
                if (str != null) {
                    String lowerCase = str.toLowerCase();
                    isHuawei = lowerCase.contains("huawei") || lowerCase.contains("honor");
                } else {
                    isHuawei = false;
                }
            }
            if (isHuawei) {
                return true;
            }
        }
        return false;
    }
}
