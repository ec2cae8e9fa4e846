package com.dradenor.parent.utils;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.ProxyApplication;

import app.message.MessageUnreadRegistry;
import notification.Notifier;

/**
 * Sends a system-message notification whenever the unread message count changes.
 */
public final class NotificationHelper2 {
    public static boolean registered = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Notifier notifier;
    public static final MessageUnreadRegistry.CountListener messageListener;

    static {
        // The notifier is built once when the class loads, bound to the application context, so
        // the application must exist before first use.
        ProxyApplication application = AppInitializer2.application;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{application}, null, Notifier.changeQuickRedirect, true, 30370, new Class[]{Context.class}, Notifier.class);
        Notifier created;
        if (patchProxyResult.isSupported) {
            created = (Notifier) patchProxyResult.result;
        } else {
            created = new Notifier();
            created.context = application;
        }
        notifier = created;
        messageListener = new MessageUnreadRegistry.CountListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onCountChanged(int oldCount, int newCount) {
                // Xiaomi devices are skipped
                if (!PatchProxy.proxy(new Object[]{new Integer(newCount), new Integer(oldCount)}, this, changeQuickRedirect, false, 29885, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && oldCount != newCount
                        && !PatchProxy.proxy(new Object[]{null, new Integer(newCount)}, null, NotificationHelper2.changeQuickRedirect, true, 29882, new Class[]{Notification.class, Integer.TYPE}, Void.TYPE).isSupported
                        && !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    Notifier notifier = NotificationHelper2.notifier;
                    MessageUnreadRegistry.MessageType type = MessageUnreadRegistry.MessageType.USER_SYSTEM_MESSAGE;
                    if (!PatchProxy.proxy(new Object[]{new Integer(newCount), type}, notifier, Notifier.changeQuickRedirect, false, 30371, new Class[]{Integer.TYPE, MessageUnreadRegistry.MessageType.class}, Void.TYPE).isSupported) {
                        // The new count is sent as a user system message through the shared
                        // sender.
                        Notifier.sender.send(notifier.context, newCount, type);
                    }
                }
            }
        };
    }
}
