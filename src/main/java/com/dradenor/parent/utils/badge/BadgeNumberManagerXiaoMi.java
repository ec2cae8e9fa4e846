package com.dradenor.parent.utils.badge;

import android.app.Notification;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * MIUI shows on the launcher icon the message count that a notification carries: the count is set
 * on the notification's MIUI extra part before it is posted. Elsewhere the notification has no such
 * part and nothing changes.
 */
public class BadgeNumberManagerXiaoMi {

    private BadgeNumberManagerXiaoMi() {
    }

    public static void setBadgeNumber(Notification notification, int number) {
        if (notification == null) {
            return;
        }
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, Math.max(0, number));
        } catch (Exception e) {
            Log.w("BadgeNumberManagerXiaoMi", "no MIUI message count: " + e);
        }
    }
}
