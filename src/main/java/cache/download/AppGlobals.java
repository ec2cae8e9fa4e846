/*
 * Gives process-wide access to the application object and a shared Storage. Each getter first
 * offers the call to PatchProxy and returns the proxied result when the proxy reports support.
 */
package cache.download;

import android.app.Application;

import base.AppHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import zpm.DefaultStorage;
import zpm.Storage;

public final class AppGlobals {

    public static String sdkVersion;

    public static Storage storage;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Application getApplication() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10768, new Class[0], Application.class);
        return proxy.isSupported ? (Application) proxy.result : AppHolder.application;
    }

    public static Storage getStorage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10770, new Class[0], Storage.class);
        if (proxy.isSupported) {
            return (Storage) proxy.result;
        }
        // Storage is created lazily on first use. Because the field is public, a Storage assigned
        // before this point is returned instead of a new DefaultStorage.
        if (storage == null) {
            storage = new DefaultStorage();
        }
        return storage;
    }
}
