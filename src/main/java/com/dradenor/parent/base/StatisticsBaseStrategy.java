package com.dradenor.parent.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dradenor.nlog.listener.IStatistics;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's settings for the statistics library: app id, channel and build kind from
 * BaseApplication, the signed-in user and the log endpoints from {@link ServerUrlProvider}, the
 * upload and rule URLs BaseApplication sets at class load, and the OAID cached in the start-up
 * preferences under "oaid".
 */
public class StatisticsBaseStrategy implements IStatistics {
    // Assumed on the pattern of the rule address beside it in BaseApplication (.../nlogtj/rule/...):
    // the first commit names this constant but not its value.
    public static final String STAT_UPLOAD_URL = "https://nlog.example/nlogtj/app";

    public static volatile String uploadUrl = STAT_UPLOAD_URL;
    public static volatile String ruleUrl;

    private final ServerUrlProvider serverUrlProvider = new ServerUrlProvider();

    /** The OAID last cached in the start-up preferences, "" before one has arrived. */
    public static String getOaid() {
        return StartUpPreferences.Holder.INSTANCE.getString("oaid", "");
    }

    @Override
    public String getAppId() {
        return BaseApplication.APP_ID;
    }

    @Override
    public String getChannel() {
        return BaseApplication.getChannel();
    }

    @Override
    public String getUid() {
        return serverUrlProvider.getUid();
    }

    @Override
    public String getUName() {
        return serverUrlProvider.getUserName();
    }

    @Override
    public boolean isOnline() {
        return ApiConfig.environment == ApiConfig.Environment2.ONLINE;
    }

    @Override
    public boolean isQaOrDebug() {
        return BaseApplication.isQaOrDebug();
    }

    @Override
    public String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    public String getNewNlogUploadUrl() {
        return serverUrlProvider.getNlogUrl();
    }

    @Override
    public String getRuleUrl() {
        return ruleUrl != null ? ruleUrl : serverUrlProvider.getRuleUrl();
    }

    /** Sent with every event: the cached OAID once there is one. */
    @Override
    public ConcurrentHashMap<String, String> getTrackerGlobalDataMap() {
        ConcurrentHashMap<String, String> data = new ConcurrentHashMap<>();
        String oaid = getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            data.put("oaid", oaid);
        }
        return data;
    }

    @Override
    public List<String> getTrackerRuleCommonFieldsList() {
        return Collections.emptyList();
    }

    @Override
    public void processSendData(HashMap<String, Object> nlogMap) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Fragment fragment) {
    }

    @Override
    public void onResume(Fragment fragment) {
    }
}
