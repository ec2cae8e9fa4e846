/*
 * Supplies an OAID provider: getProvider asks ServiceLocator for a registered OaidProvider and, if
 * none is found, falls back to createNoopProvider, whose requestOaid answers the listener at once
 * with a DefaultOaidInfo. Every method first offers its call to Robust's PatchProxy; when a patch
 * reports the call as supported, the patched result is used and the body below is skipped.
 */
package com.dradenor.oaid;

import android.content.Context;

import androidx.annotation.NonNull;

import locator.ServiceLocator;
import oaid.DefaultOaidInfo;
import oaid.OaidListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OaidHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public static OaidProvider getProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16202, new Class[0], OaidProvider.class);
        if (result.isSupported) {
            return (OaidProvider) result.result;
        }
        OaidProvider oaidProvider = ServiceLocator.getService(OaidProvider.class);
        // Never returns null: a missing registration yields a fresh no-op provider on each call,
        // so callers need no null check.
        return oaidProvider != null ? oaidProvider : createNoopProvider();
    }

    // Fallback used when no provider is registered; it reports a default result right away.
    @NonNull
    public static OaidProvider createNoopProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16203, new Class[0], OaidProvider.class);
        if (result.isSupported) {
            return (OaidProvider) result.result;
        }
        return new OaidProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.oaid.OaidProvider
            public void init(Context context) {
            }

            @Override // com.dradenor.oaid.OaidProvider
            public void requestOaid(Context context, @NonNull final OaidListener callback) {
                if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 16204, new Class[]{Context.class, OaidListener.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is called synchronously on the caller's thread, before requestOaid
                // returns.
                callback.onOaidResult(new DefaultOaidInfo());
            }
        };
    }
}
