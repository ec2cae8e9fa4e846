/*
 * Logs a NOTIFICATION_DISMISS analytics event when its broadcast arrives, unless a patch takes
 * over the call. The event value is the notification-type int extra as text, or "-1" when the
 * intent lacks that extra.
 */
package com.dradenor.parent.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;

public class NotificationDismissReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 29147, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Analytics.logEvent("NOTIFICATION_DISMISS", String.valueOf(intent.getIntExtra("com.dradenor.parent.param.NOTIFICATION_DISMISS_NOTIFICATION_TYPE", -1)));
    }
}
