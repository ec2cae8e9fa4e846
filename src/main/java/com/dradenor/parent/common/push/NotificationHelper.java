package com.dradenor.parent.common.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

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

    /** Tags the intent of a notification with the push mid, type and source that the opened page reports. */
    public static void setCommonParam(Intent intent, String mid, int type, String from) {
        intent.putExtra("INPUT_FROM_PUSH_MID", mid);
        intent.putExtra("INPUT_FROM_PUSH_TYPE", type);
        intent.putExtra("INPUT_FROM_PUSH_FROM", from);
    }

    /** A notification with the app's icon that opens the pending intent when tapped, then goes. */
    public static Notification createNotification(Context context, String title, String content, PendingIntent intent) {
        return new NotificationCompat.Builder(context, "zybks_subscribe")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
    }
}
