/*
 * Resolves which OaidProvider to use. After an optional PatchProxy redirect, it asks
 * ServiceLocator for a registered OaidProvider and returns it when non-null. Otherwise a second
 * redirect check precedes OaidHelper.createNoopProvider().
 */
package oaid;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.oaid.OaidHelper;
import com.dradenor.oaid.OaidProvider;

import locator.ServiceLocator;

public final class OaidProviderLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static OaidProvider get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18908, new Class[0], OaidProvider.class);
        if (proxy.isSupported) {
            return (OaidProvider) proxy.result;
        }
        // The lookup runs on every call and nothing is cached here, so a provider registered later
        // is returned by the next call.
        OaidProvider oaidProvider = ServiceLocator.getService(OaidProvider.class);
        if (oaidProvider != null) {
            return oaidProvider;
        }
        // No registered provider: fall back to the built-in helper
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18909, new Class[0], OaidProvider.class);
        return proxy2.isSupported ? (OaidProvider) proxy2.result : OaidHelper.createNoopProvider();
    }
}
