/*
 * Static helpers that pass quick-login token and mobile-number errors on to a listener and write
 * token results to the debug log.
 */
package app.quicklogin;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.listener.QuickLoginListener;

public final class QuickLoginCallbacks {
    public static void reportMobileNumberError(QuickLoginListener listener, String str, int i, String str2) {
        // The int argument is not passed on, so only the two strings reach the listener.
        listener.onGetMobileNumberError(str, str2);
    }

    public static void logTokenResult(QuickLoginListener listener, String str, String str2) {
        // For str abc and str2 ok this logs token：abc msg:ok, and the listener is not called.
        Logger.d("token：" + str + " msg:" + str2);
    }

    public static void reportTokenError(QuickLoginListener listener, String str, int i, String str2) {
        listener.onGetTokenError(str, str2);
    }

    public static void logTokenDetail(QuickLoginListener listener, String str, String str2) {
        Logger.d("token：" + str + " msg:" + str2);
    }
}
