/*
 * Sets up Bugly crash reporting. It builds a user strategy with channel, version and package name,
 * adds the X5 WebView crash message to each crash, starts reporting, then attaches the CUID and
 * version code as user data. Reports are uploaded from a process whose name equals the package
 * name or is null. Only a process named exactly as the package also sets the logged-in user id.
 */
package com.dradenor.parent.base;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.dradenor.parent.user.LoginUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class BuglyUtil {
    private static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    public static void setBuglyUserId() {
        // Sends the uid from LoginUtils to Bugly as text, so a crash can be tied to the signed-in
        // user.
        CrashReport.setUserId(String.valueOf(LoginUtils.getInstance().getUid()));
    }

    public static void initBugly(final Context context, String pName) {
        try {
            String processName = pName;
            // 获取当前包名
            String packageName = context.getPackageName();
            // 初始化Bugly
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            // 是否为上报进程
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            strategy.setAppChannel(BaseApplication.getChannel());
            // Builds that are not released report a prefixed version, so 1.2.0 becomes DEBUG_1.2.0
            // and keeps their crashes apart from released ones.
            strategy.setAppVersion(BaseApplication.isReleased() ? BaseApplication.getVersionName() : ("DEBUG_" + BaseApplication.getVersionName()));
            // 设置包名，便于在未登录角色下也能查找到Crash信息
            strategy.setAppPackageName(packageName);

            // The map returned at crash time is attached to that crash's report; here it carries
            // the X5 WebView's extra crash message under the key x5crashInfo.
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    Map<String, String> map = new LinkedHashMap<>();
                    String x5CrashInfo = WebView.getCrashExtraMessage(context);
                    map.put("x5crashInfo", x5CrashInfo);
                    return map;
                }

                @Override
                public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                    return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
                }
            });

            // 初始化Bugly
            CrashReport.initCrashReport(context, BUGLY_APPID, false, strategy);
            CrashReport.putUserData(context, "CUID", BaseApplication.getCuid());
            CrashReport.putUserData(context, "VC", String.valueOf(BaseApplication.getVersionCode()));
            // A null process name still uploads, as set above, but fails this check, so the user
            // id is set only when the names match.
            if (packageName != null && packageName.equals(processName)) {
                setBuglyUserId();
            }
        } catch (Throwable e) {
            // Catching Throwable means even errors thrown during setup are only printed, so
            // startup goes on without crash reporting.
            e.printStackTrace();
        }
    }
}
