/*
 * Broadcast receiver that passes push extras to the shared PushHandlerHolder in PushUtils.client.
 * When event_type is 4, it posts a PushEventTask on that holder's main handler. A null intent,
 * missing extras or a null client end the call with no action.
 */
package com.homework.lib_techain_push.receiver;

import app.push.PushUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.push2.PushClickHelper;
import app.push2.PushEventTask;
import app.push2.PushHandlerHolder;

public class BaiduTechainPushReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushHandlerHolder pushHandlerHolder;
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5176, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported || intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // PushUtils.client is read once into a local variable, so the null check and the later
        // calls use the same holder.
        if (extras != null && (pushHandlerHolder = PushUtils.client) != null) {
            // This second patch check uses the holder's redirect, so a patch there can take over
            // handling of this bundle.
            if (PatchProxy.proxy(new Object[]{extras, context}, pushHandlerHolder, PushHandlerHolder.changeQuickRedirect, false, 29166, new Class[]{Bundle.class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            // Bundle.getInt returns 0 when event_type is absent, so such broadcasts are only
            // logged.
            int i = extras.getInt("event_type");
            PushClickHelper.LOGGER.info("PushMessageHandler dealWith event_type=" + i);
            if (i == 4) {
                // The work runs later on the holder's main handler instead of inside onReceive.
                pushHandlerHolder.mainHandler.post(new PushEventTask(context, extras));
            }
        }
    }
}
