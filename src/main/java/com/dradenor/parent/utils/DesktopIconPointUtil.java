/*
 * Keeps the launcher icon badge in step with the unread counts of two message types. init
 * registers one listener per type with MessageUnreadRegistry, and each listener sets the badge to
 * its own new value plus the other type's current count. On devices whose manufacturer matches the
 * checked name, the system-message path sets the badge only through a notification passed in, so
 * listener calls and clear do nothing there.
 */
package com.dradenor.parent.utils;

import android.app.Notification;
import android.os.Build;

import com.dradenor.parent.base.BaseApplication;
import app.message.MessageUnreadRegistry;
import app.message.MessageUnreadRegistry.MessageType;
import com.dradenor.parent.utils.badge.BadgeNumberManager;
import com.dradenor.parent.utils.badge.BadgeNumberManagerXiaoMi;

public class DesktopIconPointUtil {
    /**
     * Created when the class loads, using the application context.
     */
    private static BadgeNumberManager manager = BadgeNumberManager.from(BaseApplication.getApplication());
    private static boolean init = false;

    private static MessageUnreadRegistry.CountListener systemMessageChangeListener = new MessageUnreadRegistry.CountListener() {
        @Override
        public void onCountChanged(int preNumber, int type) {
            // The update is skipped when the two values are equal; the second value is passed on
            // as the new count.
            if (preNumber != type) {
                notifyBadgeWithNoNotification(null, type);
            }
        }
    };

    public static MessageUnreadRegistry.CountListener systemMsgChangeListener() {
        return systemMessageChangeListener;
    }

    /**
     * 设置桌面图标角标数（系统消息数加唤醒消息未读数）
     * <p/>
     * 小米设备只能通过通知设置角标，没有通知时不设置
     */

    public static void notifyBadgeWithNoNotification(Notification notification, int num) {
        // 获取唤醒消息未读数
        int count = MessageUnreadRegistry.getCount(MessageType.USER_WAKE_UP_MESSAGE);

        // On the matched manufacturer a null notification means the badge is left unchanged.
        if (!"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            manager.setBadgeNumber(num + count, MessageType.USER_SYSTEM_MESSAGE);
        } else if (notification != null) {
            BadgeNumberManagerXiaoMi.setBadgeNumber(notification, num + count);
        }
    }

    private static MessageUnreadRegistry.CountListener wakeUpMessageChangeListener = new MessageUnreadRegistry.CountListener() {
        @Override
        public void onCountChanged(int preNumber, int type) {
            if (preNumber != type) {
                notifyWakeUpNotification(null, type);
            }
        }
    };

    /**
     * 刷新唤醒消息的角标数（唤醒消息数加系统消息未读数）
     */
    public static void notifyWakeUpNotification(Notification notification, int num) {
        // Unlike the system-message path, this one has no manufacturer check and ignores the
        // notification argument.
        int size = MessageUnreadRegistry.getCount(MessageType.USER_SYSTEM_MESSAGE);

        manager.setBadgeNumber(num + size, MessageType.USER_WAKE_UP_MESSAGE);
    }

    /**
     * 注册消息数变化监听，用于刷新角标
     */
    public static void init() {
        // The flag stops repeated calls from registering the listeners twice.
        if (!init) {
            MessageUnreadRegistry.register(MessageType.USER_SYSTEM_MESSAGE, systemMessageChangeListener);
            MessageUnreadRegistry.register(MessageType.USER_WAKE_UP_MESSAGE, wakeUpMessageChangeListener);
            init = true;
        }
    }

    /**
     * 清除角标数
     */
    public static void clear() {
        // Passing 0 still adds the wake-up unread count, so the badge shows that count rather than
        // zero, for example 3 when three wake-up messages are unread.
        notifyBadgeWithNoNotification(null, 0);
    }
}
