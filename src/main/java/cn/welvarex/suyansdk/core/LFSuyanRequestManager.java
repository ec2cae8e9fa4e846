/*
 * Builds ordered parameter maps for three backend calls and posts them through
 * LFHttpRequestUtils.postSyn to URLs read from the LFSuyanManager singleton. Every request carries
 * the same trace_id.
 */
package cn.welvarex.suyansdk.core;

import cn.welvarex.suyansdk.net.LFHttpRequestUtils;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * 网络请求封装
 */

public class LFSuyanRequestManager {


    /**
     * Created on first use from a random UUID with its four dashes removed, giving 32 hex
     * characters, then reused by every request for the life of the process.
     */
    private static String TRACE_ID = null;


    /**
     * Posted with a null callback, so the caller gets no result.
     */
    public static void asyncSaveInfo(String appName, String info) {
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("app_name", appName);
        params.put("type", 1);
        params.put("content", info);
        params.put("trace_id", getTraceID());
        LFHttpRequestUtils.postSyn(LFSuyanManager.getInstance().getAsyncUrl(), params, null);

    }

    /**
     * Adds trace_id to the caller's own map before posting it.
     */
    public static void getPhoneAndToken(LinkedHashMap<String, Object> params, LFNetworkCallback callback) {
        params.put("trace_id", getTraceID());
        LFHttpRequestUtils.postSyn(LFSuyanManager.getInstance().getGetPhoneNumberUrl(), params, callback);
    }

    private static String getTraceID() {
        if (TRACE_ID == null || TRACE_ID.length() == 0) {
            TRACE_ID = UUID.randomUUID().toString().replaceAll("-", "");
        }
        return TRACE_ID;
    }

    public static void getUMCAccountInfo(String appName, LFNetworkCallback callback) {
        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("app_name", appName);
        params.put("app_type", 1);
        params.put("trace_id", getTraceID());
        LFHttpRequestUtils.postSyn(LFSuyanManager.getInstance().getAccountUrl(), params, callback);
    }

}
