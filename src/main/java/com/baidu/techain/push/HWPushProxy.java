/*
 * Fetches the Huawei HMS push token at startup and reports it through EventDispatcher. init reads
 * the HMS app id from the host application's manifest meta-data and asks HmsInstanceId for a token
 * in the HCM scope. When a token comes back, it dispatches the same onReceiveRegister intent that
 * HWPushMsgService.onNewToken sends.
 */
package com.baidu.techain.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.techain.event.EventDispatcher;
import com.baidu.techain.report.ErrorReporter;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

public class HWPushProxy {

    /**
     * Lazy holder idiom: the instance is created on the first call, and class initialization makes
     * that thread-safe without locking.
     */
    public static HWPushProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final HWPushProxy INSTANCE = new HWPushProxy();
    }

    private HWPushProxy() {
    }

    public void init(Context context) {
        connect(context);
    }

    private void connect(Context context) {
        String token = getToken(context);
        // An empty or missing token dispatches nothing here; a token delivered later through
        // HWPushMsgService.onNewToken is reported from there.
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            intent.putExtra("token", token);
            intent.putExtra("extra", "");
            intent.putExtra("errCode", 0);
            EventDispatcher.dispatch(context, "onReceiveRegister", intent);
        }
    }

    private String getToken(Context context) {
        String appId = loadManifestForHuawei(context);
        String token = null;
        try {
            token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
        } catch (ApiException e) {
            ErrorReporter.report();
        }
        // Empty strings are normalised to null, and an ApiException also leaves null, so callers
        // test for a single absent value.
        return !TextUtils.isEmpty(token) ? token : null;
    }

    private String loadManifestForHuawei(Context context) {

        try {
            ApplicationInfo app = getHostApplicationInfo(context);
            String value = app.metaData.getString("com.huawei.hms.client.appid");
            // For meta-data such as appid=12345 the returned id is 12345; a missing key, missing
            // meta-data or failed lookup yields null.
            if (!TextUtils.isEmpty(value) && value.contains("appid=")) {
                // drop the leading "appid=" prefix
                return value.substring(6);
            }
        } catch (Exception e) {
            ErrorReporter.report();
        }
        return null;
    }

    public ApplicationInfo getHostApplicationInfo(Context context)
            throws PackageManager.NameNotFoundException {
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
        return ai;
    }
}
