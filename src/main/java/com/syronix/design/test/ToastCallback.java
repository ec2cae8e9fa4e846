/*
 * Implements ResultCallback by showing a short toast with a fixed message in the activity held by
 * the given CardCallback. The result string only picks the overload and is never displayed.
 */
package com.syronix.design.test;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import callback.ResultCallback;

public final class ToastCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TestCardActivity.CardCallback host;

    /**
     * host is kept only to reach its activity when the toast is built, so it must be non-null.
     */
    public ToastCallback(TestCardActivity.CardCallback host) {
        this.host = host;
    }

    @Override
    public final void callback(Object r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 8051, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // A result that is not a String makes this cast throw ClassCastException.
        callback((String) r);
    }

    public final void callback(String r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 8050, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        Toast.makeText(host.activity, "小安要一直努力", Toast.LENGTH_SHORT).show();
    }
}
