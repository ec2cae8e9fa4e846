/*
 * Offers two static helpers: one applies a raw Function to the Integer 0 and returns its result,
 * and the other sets a builder's expanded custom notification view.
 */
package app.util4;

import android.app.Notification;
import android.widget.RemoteViews;

import java.util.function.Function;

public final class NotificationHelper {
    public static Object applyToZero(Function function) {
        return function.apply(0);
    }

    public static void setBigContent(Notification.Builder builder, RemoteViews remoteViews) {
        builder.setCustomBigContentView(remoteViews);
    }
}
