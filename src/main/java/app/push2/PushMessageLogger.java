/*
 * Reports a received push message to analytics as a MSG_RECV event. The event carries the message
 * type, the mid, a fixed push source, and the device's ROM type ordinal, manufacturer, model and
 * display string.
 */
package app.push2;

import android.os.Build;

import analytics.Analytics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.RomUtils;

/**
 * 消息接受日志上报
 */
public final class PushMessageLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logMessageReceived(int cmdType, String mid) {
        String pushFrom = "baidu";
        Object[] args = {mid, new Integer(cmdType), pushFrom};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {String.class, Integer.TYPE, String.class};
        Class returnType = Void.TYPE;
        if (PatchProxy.proxy(args, null, redirect, true, 29155, paramTypes, returnType).isSupported) {
            return;
        }
        // Reading Build.DISPLAY is guarded against an Error; if one is thrown, os_display is sent
        // as an empty string.
        String display = "";
        try {
            display = Build.DISPLAY;
        } catch (Error ignored) {
        }
        String osDisplay = display;

        // os_type is the enum ordinal, so reordering the RomUtils ROM type enum changes the
        // reported numbers.
        Analytics.log("MSG_RECV",
            "type", String.valueOf(cmdType),
            "mid", mid,
            "push_from", pushFrom,
            "os_type", String.valueOf(RomUtils.getRomType().ordinal()),
            "os_manufacturer", Build.MANUFACTURER,
            "os_model", Build.MODEL,
            "os_display", osDisplay);
    }

}
