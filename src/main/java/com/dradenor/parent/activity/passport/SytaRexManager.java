/*
 * Process-wide static gateway to the one-key login helper, which is fetched from the service
 * locator and kept in a static field. Each entry point calls ensureHelperInit before using the
 * helper, so the first use triggers oneKeyInit. The initialized flag then stops later calls from
 * repeating it until resetPreLoginCache clears the flag. When the locator yields no helper, the
 * entry points do nothing or return false.
 */
package com.dradenor.parent.activity.passport;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.approve.OneKeyCallback;
import com.dradenor.approve.SytaRexHelper;
import com.dradenor.approve.OneKeyRequestCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import common.AppContextHolder;
import locator.ServiceLocator;

public final class SytaRexManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first ensureHelperInit that finds a helper already present. resetPreLoginCache
     * clears it, so the next use runs oneKeyInit again.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Null until initSytaRexWithCallback gets it from the service locator; a null result is looked
     * up again on each later init.
     */
    public static SytaRexHelper sytaRexHelper;

    public static boolean isSytaRexEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20708,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ensureHelperInit();
        SytaRexHelper it = sytaRexHelper;
        if (it != null) {
            return it.isUseSytaRex(context);
        }
        return false;
    }

    public static void ensureHelperInit() {
        // Initializes when no helper exists yet, or when the helper has not been marked initialized
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20716, new Class[0], Void.TYPE).isSupported
                || sytaRexHelper != null && !initialized.compareAndSet(false, true)) {
            return;
        }
        // Worked through: on the first call the helper is null, so init runs and the flag stays
        // false. On the next call the helper is set and the flag is false, so compareAndSet flips
        // it and init runs once more. After that compareAndSet fails and the call returns.
        initSytaRex(AppContextHolder.context);
    }

    public static void initSytaRex(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20706,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The no-op callback discards the state and result that init reports.
        initSytaRexWithCallback(context, (state, result) -> {
        });
    }

    public static void initSytaRexWithCallback(Context context, OneKeyRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 20707,
                new Class[]{Context.class, OneKeyRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sytaRexHelper == null) {
            sytaRexHelper = ServiceLocator.INSTANCE.getService(SytaRexHelper.class);
        }
        SytaRexHelper it = sytaRexHelper;
        if (it != null) {
            try {
                it.oneKeyInit(context, "YOUR_ONE_KEY_LOGIN_APP_KEY", callback);
            } catch (Throwable th) {
            }
        }
    }

    /** Pre-fetches the carrier number for one-key login (SytaRexManager2.preLoginOneKey). */
    public static void preLoginOneKey(Context context, OneKeyCallback callback) {
        // With no helper, the callback is never invoked.
        ensureHelperInit();
        SytaRexHelper it = sytaRexHelper;
        if (it != null) {
            it.preLogin(context, callback);
        }
    }

    /** Runs the one-key login's authorisation (SytaRexManager2.startSytaRex); the callback gets its result. */
    public static void startSytaRex(Context context, OneKeyCallback callback, String source) {
        // As with pre-login, no helper means no call and no callback.
        ensureHelperInit();
        SytaRexHelper it = sytaRexHelper;
        if (it != null) {
            it.loginAuth(context, callback, source);
        }
    }

    public static void resetPreLoginCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ensureHelperInit();
        SytaRexHelper it = sytaRexHelper;
        if (it != null) {
            it.clearPreLoginCache();
            // The flag is cleared only when a helper exists, which makes the next ensureHelperInit
            // initialise again.
            initialized.set(false);
        }
    }
}
