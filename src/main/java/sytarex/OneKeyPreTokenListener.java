package sytarex;

import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.dradenor.approve.OneKeyCallback;

import analytics.Analytics;
import login.LoginResult;

/**
 * Receives the token of one-key login fetched ahead of the login: code 0 with the token and the
 * access code joined by a colon, or the SDK's code and message.
 */
public class OneKeyPreTokenListener extends QuickLoginTokenListener {
    public final long startTime;
    public final OneKeyCallback callback;

    public OneKeyPreTokenListener(long startTime, OneKeyCallback callback) {
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onGetTokenSuccess(String YDToken, String accessCode) {
        Analytics.logEvent("GHI_005", "errorNum", "100");
        if (callback != null) {
            callback.loginResult(new LoginResult(YDToken + ":" + accessCode, true));
        }
    }

    @Override
    public void onGetTokenError(String YDToken, int code, String msg) {
        Analytics.logEvent("GHI_006", "errorNum", code + "");
        LoginConfig.LOG.info("getToken:" + code + ':' + msg + " in " + (System.currentTimeMillis() - startTime) + "ms");
        if (callback != null) {
            callback.loginResult(new LoginResult(code, msg));
        }
    }
}
