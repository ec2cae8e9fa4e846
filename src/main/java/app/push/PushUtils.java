/*
 * Drives push setup after SDK init: checkSdkInit polls TH.isInitSuc, then requests the push uid
 * and sets an alias; the uid callback triggers the server token bind and the Honor token check.
 * Failed init checks and failed alias calls are retried through delayed tasks, at most five
 * retries each, and each step reports its outcome through reportDiag as a PUSH_DIAG event. Shared
 * state sits in static fields: appContext must be set before the tasks run, while account may stay
 * null. Each method first lets a PatchProxy hot patch take over and returns early when one does.
 */
package app.push;

import strings.StringUtils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import analytics.Analytics;

import logging.Logger2;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.UregisterUserTokenBind;
import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;
import com.hihonor.push.sdk.HonorPushClient;
import com.homework.lib_techain_push.PushPreferences;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.user.UserUtil;

import push.PushAccount;
import app.push2.PushHandlerHolder;

import java.util.Arrays;

import task.TaskExecutor;

import app.AppHolder;

import app.prefs.PreferenceHelper;
import app.prefs.TimeUtils;

import com.dradenor.parent.base.AppInitializer2;

public final class PushUtils {
    /**
     * Read by InitSdkTask, AgreePolicyTask and the token-bind request; nothing in this class
     * assigns it, so it has to be set before those run.
     */
    public static Context appContext;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static PushHandlerHolder client;
    /**
     * Optional account: when null, checkSdkInit skips the extra version-gated call and
     * uregisterUserTokenBind sends grade 0.
     */
    public static PushAccount account;
    public static final Logger2 log = Logger2.getLogger("PUSH_SDK");
    /**
     * Event name that TokenBindErrorResponse logs next to its PUSH_DIAG report.
     */
    public static final String tokenBindErrorEvent = "PUSH_TOKENBIND_ERROR";

    /**
     * Checks readiness once per call; i is the attempt number, 0 when started by InitSdkTask.
     */
    public static void checkSdkInit(PushSession pushSession, int i) {
        // Two patch checks run in turn, one for this entry point and one for its body; either one
        // can take over the call.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{pushSession, Integer.valueOf(i)}, null, changeQuickRedirect, true, 5155, new Class[]{PushSession.class, Integer.TYPE}, Void.TYPE);
        if (!patch.isSupported && !PatchProxy.proxy(new Object[]{pushSession, Integer.valueOf(i)}, null, changeQuickRedirect, true, 5146, new Class[]{PushSession.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Once ready, both the uid request and the alias call are started, the alias with its
            // own counter at 0 however many init checks it took.
            if (TH.isInitSuc(100019)) {
                reportDiag("sdk_init", "success", "retry_count", String.valueOf(i));
                PushAccount pushAccount = account;
                // The extra tinvoke runs only with a non-null account whose patch check does not
                // take over, and only on API 31 (Android 12) or newer.
                if (pushAccount != null && !PatchProxy.proxy(new Object[0], pushAccount, PushAccount.changeQuickRedirect, false, 29171, new Class[0], Void.TYPE).isSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    TH.tinvoke(100019, "ssi", new Class[]{Integer.TYPE}, Integer.valueOf(2131231698));
                }
                TH.tinvoke(100019, "getPushUid", new PushUidCallback());
                setAlias(pushSession, 0);
            } else if (i < 5) {
                // retry_count is the attempt the queued task will run, e.g. 1 after the first
                // failed check.
                reportDiag("sdk_init", "retry", "retry_count", String.valueOf(i + 1));
                TaskExecutor.postDelayed(new RetryInitTask(pushSession, i), 1000);
            } else {
                reportDiag("sdk_init", "final_timeout", "retry_count", String.valueOf(i), "reason", "init_timeout");
            }
        }
    }

    /**
     * Returns the first callback argument, or null for a null or empty array; callers use null to
     * tell a missing argument from an empty one.
     */
    public static Object extractCallbackArg(Object[] objArr) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{objArr}, null, changeQuickRedirect, true, 5156, new Class[]{Object[].class}, Object.class);
        if (patch.isSupported) {
            return patch.result;
        }
        if (objArr == null || objArr.length <= 0) {
            return null;
        }
        return objArr[0];
    }

    /**
     * Forwards to reportDiag behind its own patch check; callers pass the extra key/value pairs as
     * an explicit array.
     */
    public static void reportEvent(String str, String str2, String[] strArr) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{str, str2, strArr}, null, changeQuickRedirect, true, 5157, new Class[]{String.class, String.class, String[].class}, Void.TYPE);
        if (!patch.isSupported) {
            reportDiag(str, str2, strArr);
        }
    }

    /**
     * Reports whether the device supports Honor push, tagged with the brand, and only when it does
     * asks for a token that HonorTokenCallback handles.
     */
    public static void statHonorPushToken() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5158, new Class[0], Void.TYPE);
        if (!patch.isSupported) {
            Logger2 logger2 = log;
            if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5147, new Class[0], Void.TYPE).isSupported) {
                // Exceptions from the Honor client are caught and reported by class name with the
                // brand, so they do not propagate into the uid callback that called this.
                try {
                    boolean checkSupportHonorPush = HonorPushClient.getInstance().checkSupportHonorPush(AppHolder.context);
                    logger2.d("statHonorPushToken isSupport: " + checkSupportHonorPush);
                    reportDiag("honor_token", checkSupportHonorPush ? "supported" : "unsupported", "brand", getBrand());
                    if (checkSupportHonorPush) {
                        HonorPushClient.getInstance().getPushToken(new HonorTokenCallback());
                    }
                } catch (Exception e) {
                    logger2.d("statHonorPushToken exception: " + e.getClass().getSimpleName());
                    reportDiag("honor_token", "exception", "reason", e.getClass().getSimpleName(), "brand", getBrand());
                }
            }
        }
    }

    /**
     * Returns the first argument when it is a String, else "" for null, empty or non-String input;
     * e.g. {404} gives "" while {"timeout"} gives "timeout".
     */
    public static String extractErrorCode(Object[] objArr) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{objArr}, null, changeQuickRedirect, true, 5159, new Class[]{Object[].class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        PatchProxyResult patch2 = PatchProxy.proxy(new Object[]{objArr}, null, changeQuickRedirect, true, 5153, new Class[]{Object[].class}, String.class);
        if (patch2.isSupported) {
            return (String) patch2.result;
        }
        Object obj = (objArr == null || objArr.length <= 0) ? null : objArr[0];
        if (obj instanceof String) {
            return (String) obj;
        }
        return "";
    }

    /**
     * Retry rule for setAlias: i is the failed attempt; attempts 0 to 4 queue AliasRetryTask after
     * 2000 ms, which reruns setAlias as i + 1, and attempt 5 ends with final_failed, so a chain
     * makes at most six alias calls.
     */
    public static void handleAliasFailure(PushSession pushSession, int i, String str, String str2) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{pushSession, Integer.valueOf(i), str, str2}, null, changeQuickRedirect, true, 5160, new Class[]{PushSession.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
        if (!patch.isSupported && !PatchProxy.proxy(new Object[]{pushSession, Integer.valueOf(i), str, str2}, null, changeQuickRedirect, true, 5150, new Class[]{PushSession.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            if (i < 5) {
                // retry_count here is the next attempt number, while final_failed below reports
                // the last attempt itself.
                reportDiag("alias", "retry", "reason", str, "retry_count", String.valueOf(i + 1), "error_message", str2);
                TaskExecutor.postDelayed(new AliasRetryTask(pushSession, i), 2000);
                return;
            }
            reportDiag("alias", "final_failed", "reason", str, "retry_count", String.valueOf(i), "error_message", str2);
        }
    }

    /**
     * Normalizes Build.BRAND for diagnostics: empty or null becomes "android" and anything else is
     * lowercased, e.g. "HONOR" becomes "honor".
     */
    public static String getBrand() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5148, new Class[0], String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        String str = Build.BRAND;
        return TextUtils.isEmpty(str) ? "android" : str.toLowerCase();
    }

    /**
     * The call returns no result, so readiness is checked afterwards by checkSdkInit.
     */
    public static void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context, "YOUR_APP_ID", "YOUR_APP_KEY"}, null, changeQuickRedirect, true, 5154, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{context, "YOUR_APP_ID", "YOUR_APP_KEY"}, null, changeQuickRedirect, true, 5143, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            TH.init(context, "YOUR_APP_ID", "YOUR_APP_KEY", 100028, 100019);
        }
    }

    /**
     * Sends the alias "parent_" plus the cuid and routes every outcome through the anonymous
     * callback; i is the attempt number the callback hands to handleAliasFailure.
     */
    public static void setAlias(PushSession pushSession, int i) {
        if (!PatchProxy.proxy(new Object[]{pushSession, Integer.valueOf(i)}, null, changeQuickRedirect, true, 5149, new Class[]{PushSession.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Captured by the callback so each retry chain keeps its own session and attempt
            // number.
            final PushSession pushSession2 = pushSession;
            final int i2 = i;
            PushAccount pushAccount = pushSession.account;
            PatchProxyResult cuidResult = PatchProxy.proxy(new Object[0], pushAccount, PushAccount.changeQuickRedirect, false, 29169, new Class[0], String.class);
            // The cuid comes from the account's patch result when one applies, otherwise from
            // AppInitializer2.getCuid(); e.g. cuid "a1b2" gives alias "parent_a1b2".
            String alias = StringUtils.concat("parent_", cuidResult.isSupported ? (String) cuidResult.result : AppInitializer2.getCuid());
            TH.tinvoke(100019, "setAlias", new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final Object onEnd(Object... objArr) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 5170, new Class[]{Object[].class}, Object.class);
                    if (patch.isSupported) {
                        return patch.result;
                    }
                    Object extractCallbackArg = PushUtils.extractCallbackArg(objArr);
                    // A missing or non-Integer result cannot be judged, so it counts as a failure
                    // and enters the retry path.
                    if (!(extractCallbackArg instanceof Integer)) {
                        PushUtils.log.d("setAlias onEnd: invalid result type");
                        PushUtils.handleAliasFailure(pushSession2, i2, "invalid_callback_result", "");
                    } else {
                        int intValue = ((Integer) extractCallbackArg).intValue();
                        PushUtils.log.d("setAlias onEnd, resultCode=" + intValue + ", retryCount=" + i2);
                        // Code 0 ends the chain as success; any other code is retried with that
                        // code as the error message.
                        if (intValue == 0) {
                            PushUtils.reportEvent("alias", "success", new String[]{"retry_count", String.valueOf(i2)});
                        } else {
                            PushUtils.handleAliasFailure(pushSession2, i2, "non_zero_result", String.valueOf(intValue));
                        }
                    }
                    return super.onEnd(objArr);
                }

                @Override
                public final Object onError(Object... objArr) {
                    PatchProxyResult patch = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 5171, new Class[]{Object[].class}, Object.class);
                    if (patch.isSupported) {
                        return patch.result;
                    }
                    String extractErrorCode = PushUtils.extractErrorCode(objArr);
                    PushUtils.log.d("setAlias onError, errorCode=" + extractErrorCode + ", retryCount=" + i2);
                    // This reason uses the raw first argument, so a missing one prints "null",
                    // while the diagnostic below gets "" from extractErrorCode.
                    Analytics.logEvent("PUSH_SET_ALIAS_ERROR", "push_from", "baidupush", "resultCode", "", "reason", "" + PushUtils.extractCallbackArg(objArr));
                    PushUtils.reportEvent("alias", "callback_error", new String[]{"reason", "sdk_callback_error", "retry_count", String.valueOf(i2), "error_code", extractErrorCode});
                    // Callback errors count against the same retry limit as non-zero result codes.
                    PushUtils.handleAliasFailure(pushSession2, i2, "callback_error", extractErrorCode);
                    return super.onError(objArr);
                }
            }, new Class[]{String.class}, alias);
        }
    }

    /**
     * Binds the push uid to the user on the server at most once per day per uid, judged by the
     * register time and uid that TokenBindResponse caches.
     */
    public static void uregisterUserTokenBind(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5151, new Class[]{String.class}, Void.TYPE).isSupported) {
            // An empty uid, as PushUidCallback passes when none arrived, sends no request.
            if (TextUtils.isEmpty(str)) {
                reportDiag("token_bind", "skipped", "reason", "empty_uid");
                return;
            }
            long j = PreferenceHelper.getLong(PushPreferences.PUSH_UMENG_REGISTER_TIME);
            // This server time goes to TokenBindResponse, so the cache records when the request
            // started.
            long serverTimeMillis = TimeUtils.getServerTimeMillis();
            // A request is sent unless the cached time falls on the same day and the cached uid
            // matches; e.g. the same uid bound yesterday, or a new uid today, both send.
            if (!TimeUtils.isSameDay(j, serverTimeMillis) || !str.equals(PreferenceHelper.getString(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN))) {
                reportDiag("token_bind", "request_start", "token_length", String.valueOf(str.length()));
                long gradeCode;
                PushAccount pushAccount = account;
                if (pushAccount == null) {
                    gradeCode = 0L;
                } else {
                    PatchProxyResult gradeResult = PatchProxy.proxy(new Object[0], pushAccount, PushAccount.changeQuickRedirect, false, 29170, new Class[0], Integer.TYPE);
                    // Grade comes from the account's patch result when it applies, otherwise from
                    // UserUtil.getGradeCode(); with no account it stays 0.
                    gradeCode = gradeResult.isSupported ? ((Integer) gradeResult.result).intValue() : UserUtil.getGradeCode();
                }
                NetRequest.post(appContext, UregisterUserTokenBind.Input.buildInput(str, 102, gradeCode), new TokenBindResponse(serverTimeMillis, str), new TokenBindErrorResponse());
                return;
            }
            reportDiag("token_bind", "skipped", "reason", "cache_unchanged", "token_length", String.valueOf(str.length()));
        }
    }

    /**
     * Builds the PUSH_DIAG event from three fixed pairs, push_from, stage and result, followed by
     * the caller's key/value pairs, then logs it and sends it.
     */
    public static void reportDiag(String str, String str2, String... strArr) {
        Class[] clsArr = {String.class, String.class, String[].class};
        // A patch registered on PushLog can take over here as well as one on this class.
        if (!PatchProxy.proxy(new Object[]{str, str2, strArr}, null, changeQuickRedirect, true, 5152, clsArr, Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{"baidupush", str, str2, strArr}, null, PushLog.changeQuickRedirect, true, 5140, new Class[]{String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            // Any exception while building, logging or sending is swallowed, so reporting does not
            // throw into the push flow.
            try {
                // Only complete key/value pairs are appended after the fixed fields.
                int length = strArr.length - (strArr.length % 2);
                // E.g. 5 extra strings keep 4, giving 4 + 6 = 10 entries; the unpaired fifth is
                // dropped.
                String[] strArr2 = new String[(length + 6)];
                strArr2[0] = "push_from";
                strArr2[1] = "baidupush";
                strArr2[2] = "stage";
                strArr2[3] = str;
                strArr2[4] = "result";
                strArr2[5] = str2;
                if (length > 0) {
                    System.arraycopy(strArr, 0, strArr2, 6, length);
                }
                PushLog.log.i("infos: " + Arrays.toString(strArr2));
                Analytics.logEvent("PUSH_DIAG", strArr2);
            } catch (Exception unused) {
            }
        }
    }
}
