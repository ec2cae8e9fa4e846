/*
 * Receives the outcome of a one-key phone login token request and turns it into either a login
 * request or a reported failure. The constructor captures the session config, context, caller's
 * callback, auth token and request start time, and each token callback first lets its Robust hook
 * replace the whole body. On success, the token pair is posted through NetRequest with handlers
 * that answer the callback; on failure, the callback gets the error code and message directly.
 * Both paths log an analytics event, record the elapsed time and a result code when a behavior
 * uploader is registered, and write a log line.
 */
package sytarex;

import android.content.Context;

import onepass.OneKeyBindHelper;
import onepass.SytaRexError;
import login.LoginResult;
import onepass.SytaRexResponse;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Onepasslogin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.dradenor.api.config.YongsterStatusPreference;
import com.dradenor.approve.OneKeyCallback;

import analytics.Analytics;
import app.prefs.PreferenceHelper;
import app.upload.BehaviorUploader;
import locator.ServiceLocator;

import org.json.JSONObject;

public final class SytaRexListener extends QuickLoginTokenListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final String authToken;
    public final Context context;
    public final OneKeyCallback onkeyCallback;

    public final LoginConfig session;
    /**
     * Start of the login request in epoch milliseconds; both token callbacks subtract it from the
     * current time to get the elapsed time they record.
     */
    public final long startTime;

    public SytaRexListener(LoginConfig session, Context context, OneKeyCallback onkeyCallback, String authToken, long j) {
        this.session = session;
        this.context = context;
        this.onkeyCallback = onkeyCallback;
        this.authToken = authToken;
        this.startTime = j;
    }

    @Override // com.netease.nis.quicklogin.listener.QuickLoginTokenListener
    public final boolean onExtendMsg(JSONObject jSONObject) {
        return true;
    }

    @Override // com.netease.nis.quicklogin.listener.QuickLoginTokenListener
    public final void onGetMobileNumberError(String str, String str2) {
    }

    @Override // com.netease.nis.quicklogin.listener.QuickLoginTokenListener
    public final void onGetMobileNumberSuccess(String str, String str2) {
    }

    @Override // com.netease.nis.quicklogin.listener.QuickLoginTokenListener
    public final void onGetTokenError(String str, int i, String str2) {
        // A patched body returns here before any analytics, callback or timing work.
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), str2}, this, changeQuickRedirect, false, 11169, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is taken before any other work, so the recorded duration ends when the error
        // arrives.
        long currentTimeMillis = System.currentTimeMillis();
        Analytics.logEvent("GHI_006", "errorNum", i + "");
        OneKeyCallback oneKeyCallback = this.onkeyCallback;
        if (oneKeyCallback != null) {
            // The callback is optional: a null one only skips the notification, and the rest of
            // the reporting still runs.
            oneKeyCallback.loginResult(new LoginResult(i, str2));
        }
        BehaviorUploader behaviorUploader = ServiceLocator.INSTANCE.getService(BehaviorUploader.class);
        if (behaviorUploader != null) {
            // Behavior 4 carries the elapsed milliseconds; for example, start 1000 and now 1350
            // give 350. Behavior 5 carries the error code as text.
            behaviorUploader.recordBehavior("onekey_login_apm", 4, String.valueOf(currentTimeMillis - this.startTime));
            behaviorUploader.recordBehavior("onekey_login_apm", 5, String.valueOf(i));
        }
        LoginConfig.LOG.info("loginAuth:" + i + ':' + str2);
    }

    @Override // com.netease.nis.quicklogin.listener.QuickLoginTokenListener
    public final void onGetTokenSuccess(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 11168, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Analytics.logEvent("GHI_005", "errorNum", "100");
        // Joins both token parts with a colon, so abc and xyz give abc:xyz, which is passed as one
        // value to the login input.
        String str3 = str + ":" + str2;
        // The operator type is turned into text by appending an empty string.
        String str4 = QuickLogin.getInstance().getOperatorType(this.context) + "";
        String deviceId = this.session.deviceId;
        Context context = this.context;
        OneKeyCallback oneKeyCallback = this.onkeyCallback;
        String str5 = this.authToken;
        // exchanges the operator token for a login unless a Robust patch takes over
        if (!PatchProxy.proxy(new Object[]{context, str3, str4, deviceId, oneKeyCallback, str5}, null, OneKeyBindHelper.changeQuickRedirect, true, 11124, new Class[]{Context.class, String.class, String.class, String.class, OneKeyCallback.class, String.class}, Void.TYPE).isSupported) {
            Onepasslogin.Input input = Onepasslogin.Input.buildInput("", str3, str4, str5, "yidun", deviceId, PreferenceHelper.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS));
            long requestTime = System.currentTimeMillis();
            // Both handlers receive the post time and the callback, and the callback is passed
            // along even when it is null.
            NetRequest.post(context, input, new SytaRexResponse(requestTime, oneKeyCallback), new SytaRexError(requestTime, oneKeyCallback));
        }
        // The duration stops before the network request completes, so it measures only the time
        // until the token arrived, and 1 is recorded as the success result code.
        BehaviorUploader behaviorUploader = ServiceLocator.INSTANCE.getService(BehaviorUploader.class);
        if (behaviorUploader != null) {
            behaviorUploader.recordBehavior("onekey_login_apm", 4, String.valueOf(currentTimeMillis - this.startTime));
            behaviorUploader.recordBehavior("onekey_login_apm", 5, String.valueOf(1));
        }
        // Success logs code 0 with the same prefix as the error path.
        LoginConfig.LOG.info("loginAuth:0");
    }
}
