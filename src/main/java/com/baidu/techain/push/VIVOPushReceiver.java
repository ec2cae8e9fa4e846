/*
 * Forwards vivo notification clicks to EventDispatcher as onNotificationClicked with type 3; the
 * registration id callback here is empty, and registration is reported through VIVOPushProxy
 * instead.
 */
package com.baidu.techain.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.techain.event.EventDispatcher;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        Intent intent = new Intent();
        // Only the skip content is forwarded, under the same content key that the Meizu and MiPush
        // click events use.
        intent.putExtra("content", msg.getSkipContent());
        intent.putExtra("type", 3);
        EventDispatcher.dispatch(context, "onNotificationClicked", intent);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {

    }
}
