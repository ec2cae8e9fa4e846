/*
 * Starts a given intent from an activity with request code 1008, so the outcome comes back to that
 * activity's onActivityResult under 1008. PayManager.signAlipay uses it to open Alipay.
 */
package app.pay2;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StartActivityTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final Intent intent;
    public StartActivityTask(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.startActivityForResult(this.intent, 1008);
    }
}
