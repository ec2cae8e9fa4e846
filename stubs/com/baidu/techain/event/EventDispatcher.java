// Stand-in for the Baidu techain SDK core (not served by any registry): called members only.

package com.baidu.techain.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands a push event from a vendor channel to the app: a broadcast, limited to this app's
 * package and carrying it as category, with action {@link #ACTION_PUSH_EVENT} and the event's
 * extras (as app.security.SecurityUtils.sendPushEvent sends it). The named form adds the
 * event name under "method" and event_type 4, which the app's push receiver handles.
 */
public final class EventDispatcher {
    public static final String ACTION_PUSH_EVENT = "com.baidu.techain.push.action.PUSH_EVENT";
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_EVENT_TYPE = "event_type";
    /** Event type of a named event (register result, notification click). */
    public static final int EVENT_TYPE_NAMED = 4;

    private EventDispatcher() {
    }

    public static void dispatch(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        Intent broadcast = new Intent(ACTION_PUSH_EVENT);
        broadcast.addCategory(context.getPackageName());
        broadcast.setPackage(context.getPackageName());
        broadcast.putExtras(bundle);
        context.sendBroadcast(broadcast);
    }

    public static void dispatch(Context context, String method, Intent intent) {
        Bundle bundle = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }
        bundle.putString(EXTRA_METHOD, method);
        bundle.putInt(EXTRA_EVENT_TYPE, EVENT_TYPE_NAMED);
        dispatch(context, bundle);
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
