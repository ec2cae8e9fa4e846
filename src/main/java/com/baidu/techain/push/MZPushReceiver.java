/*
 * Maps Meizu push callbacks onto EventDispatcher events tagged type 2. Only notification clicks
 * and registration status produce events. Every other callback, including onRegister and
 * onMessage, is an empty override.
 */
package com.baidu.techain.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.techain.event.EventDispatcher;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZPushReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegister(Context context, String pushId) {

    }

    /**
     * Pass-through messages arriving here are ignored, unlike the MiPush path, which forwards
     * them.
     */
    @Override
    public void onMessage(Context context, String msg) {
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage msg) {
        // The base handler runs first, and then the click is forwarded with only the self-defined
        // content string.
        super.onNotificationClicked(context, msg);
        Intent intent = new Intent();
        intent.putExtra("content", msg.getSelfDefineContentString());
        intent.putExtra("type", 2);
        EventDispatcher.dispatch(context, "onNotificationClicked", intent);
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // A null status sends nothing; otherwise the Meizu status code becomes resultCode and the
        // push id becomes regestId, the same keys the MiPush and OPPO senders use.
        if(registerStatus!=null){
            Intent intent = new Intent();
            intent.putExtra("resultCode", registerStatus.getCode());
            intent.putExtra("regestId", registerStatus.getPushId());
            intent.putExtra("type", 2);
            EventDispatcher.dispatch(context, "onReceiveRegister", intent);
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }
}
