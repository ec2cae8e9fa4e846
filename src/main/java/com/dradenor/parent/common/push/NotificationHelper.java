package com.dradenor.parent.common.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.AppHolder;

/**
 * Posts and clears the app's own notifications (pushes, wake-up reminders).
 */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    /**
     * Shows the notification under the given id, replacing one shown under it before. The type is
     * the kind of message it tells of (3: a wake-up reminder).
     */
    public static void notify(Context context, int id, Notification notification, int type) {
        if (context == null || notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    /**
     * Removes every notification the app shows, e.g. when the user logs out.
     */
    public static void clearNotification() {
        Context context = AppHolder.context;
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
