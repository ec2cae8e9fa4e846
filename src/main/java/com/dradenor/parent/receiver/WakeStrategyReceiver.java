/*
 * Receives the two local wake-up broadcasts and acts on them only while WakeUpStrategyUtil reports
 * it has registered. Strategy one raises the unread count of user wake-up messages by one.
 * Strategy two builds a notification with WakeUpStrategyUtil and posts it. Both log
 * LOCAL_AWAKEN_RECEIVE with their strategy number.
 */
package com.dradenor.parent.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dradenor.parent.R;
import com.dradenor.parent.common.push.NotificationHelper;
import app.message.MessageUnreadRegistry;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.utils.WakeUpStrategyUtil;

public final class WakeStrategyReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion(null);
    /**
     * onReceive compares the intent action against these literal values, so intents with any other
     * action are ignored.
     */
    public static final String WAKE_UP_ONE_ACTION = "receiver.wakeup_strategy_one";
    public static final String WAKE_UP_TWO_ACTION = "receiver.wakeup_strategy_two";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Broadcasts that arrive while hasRegister is false are dropped, with no logging.
        if (!WakeUpStrategyUtil.INSTANCE.getHasRegister()) {
            return;
        }
        if (Intrinsics.areEqual((Object) intent.getAction(), (Object)"receiver.wakeup_strategy_one")) {
            MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_WAKE_UP_MESSAGE, 1);
            StatKt.log("LOCAL_AWAKEN_RECEIVE", "strategy", String.valueOf(1));
        } else if (Intrinsics.areEqual(intent.getAction(), "receiver.wakeup_strategy_two")) {
            final Notification notification = WakeUpStrategyUtil.INSTANCE.createAwakeNotificationTwo(context);
            StatKt.log("LOCAL_AWAKEN_RECEIVE", "strategy", String.valueOf(2));
            // The notification is posted under the fixed id R.id.message_wake_up, after the log
            // call.
            NotificationHelper.notify(context, R.id.message_wake_up, notification, 3);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
