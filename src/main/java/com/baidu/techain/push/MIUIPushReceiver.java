/*
 * Turns Xiaomi MiPush callbacks into EventDispatcher events tagged type 1. Notification clicks and
 * register results become named intents, while pass-through messages go out as a Bundle with
 * event_type 11 carrying the MiPushMessage object itself. Notification arrival and other command
 * results are ignored.
 */
package com.baidu.techain.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.techain.event.EventDispatcher;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MIUIPushReceiver extends PushMessageReceiver {

    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TOPIC = "topic";
    private static final String KEY_USER_ACCOUNT = "user_account";
    private static final String KEY_MESSAGE_ID = "messageId";

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Intent intent = new Intent();
        intent.putExtra(KEY_MESSAGE_ID, miPushMessage.getMessageId());
        intent.putExtra(KEY_ALIAS, miPushMessage.getAlias());
        intent.putExtra(KEY_TOPIC, miPushMessage.getTopic());
        intent.putExtra(KEY_USER_ACCOUNT, miPushMessage.getUserAccount());
        intent.putExtra("content", miPushMessage.getContent());
        intent.putExtra("type", 1);
        EventDispatcher.dispatch(context, "onNotificationClicked", intent);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String regId = null;
        // The registration id is the first command argument; with a null or empty argument list it
        // stays null and is still sent.
        if ((arguments != null) && (arguments.size() > 0)) {
            regId = arguments.get(0);
        }
        // Only the register command is forwarded, so any other command result arriving here is
        // dropped.
        if ("register".equals(command)) {
            Intent intent = new Intent();
            intent.putExtra("resultCode", miPushCommandMessage.getResultCode());
            // The key spelled regestId matches the one used by the Meizu, OPPO and vivo senders,
            // so listeners read one key for all of them.
            intent.putExtra("regestId", regId);
            intent.putExtra("type", 1);
            EventDispatcher.dispatch(context, "onReceiveRegister", intent);
        }
    }

    /**
     * 透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("event_type", 11);
        // The whole message is stored through putSerializable instead of being flattened to JSON
        // as the Huawei path does.
        bundle.putSerializable("msg", miPushMessage);
        EventDispatcher.dispatch(context, bundle);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }
}
