package com.baidu.homework.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.baidu.homework.base.AppContext;

/**
 * Notification channels of the running application.
 */
public final class NotificationChannelUtil {

    private NotificationChannelUtil() {
    }

    /**
     * Creates the channel (Android O and later; before that there are no channels): a quiet one
     * with an icon in the status bar and no sound, light or vibration, that bypasses do-not-disturb,
     * as the download notifications use. Creating it again keeps what the user has changed.
     */
    public static void createChannel(String id, String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(false);
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.setBypassDnd(true);
        manager.createNotificationChannel(channel);
    }
}
