/*
 * Sends analytics events with a fixed set of extra key/value pairs appended. Callers pass an event
 * name and a flat array of alternating keys and values; report checks the pairing, initializes the
 * shared commonParams once, and sendLog fills in defaults through buildParams before handing the
 * array to Analytics.log, echoing it to the debug log in debug builds.
 */
package com.syronix.airclass.live.log;

import analytics.Analytics;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveLogReporter {
    private static Map<String, Object> commonParams = new HashMap<>();
    private static boolean initialized = false;

    /**
     * buildMap gets no arguments here, so commonParams becomes an empty map and the plat lookups
     * in buildParams return null.
     */
    public static void initParams() {
        commonParams = buildMap();
        initialized = true;
    }

    public static void report(String logName, String... params) {
        //params必须长度为偶数
        if (params != null && params.length % 2 != 0) {
            if (LiveCommonManager.isDebug()) {
                throw new RuntimeException("DataReportingBase.onDataReport params's length must be numbers");
            } else {
                return;
            }
        }
        if (!initialized) {
            initParams();
        }
        sendLog(logName, params);
    }

    private static void sendLog(String logName, String... params) {
        String[] realParams = buildParams(params);
        if (LiveCommonManager.isDebug()) {
            LegacyLogHelper.logDebug("LiveMainLogStatistic.sendLog logName=[" + logName + "] params=[" + Arrays.asList(realParams).toString() + "]");
        }
        Analytics.log(logName, realParams);
    }

    /**
     * contains scans keys and values alike, so any element equal to a default key suppresses that
     * default. Example: params a, 1 becomes a, 1, the empty key with the live type, orifrom and
     * lastfrom with empty values, then plat with its common value.
     */
    private static String[] buildParams(String... params) {
        int liveType = LiveCommonManager.getLiveType();
        List<String> paramList = new ArrayList<>();
        // Only an explicit null array reaches here; plat comes first in this branch but last in
        // the other.
        if (params == null) {
            paramList.add("plat");
            paramList.add((String) commonParams.get("plat"));
            paramList.add("");
            paramList.add("" + liveType);
            paramList.add("orifrom");
            paramList.add("");
            paramList.add("lastfrom");
            paramList.add("");
        } else {
            List<String> parmList = Arrays.asList(params);
            paramList.addAll(parmList);
            if (!parmList.contains("")) {
                paramList.add("");
                paramList.add("" + liveType);
            }
            if (!parmList.contains("orifrom")) {
                paramList.add("orifrom");
                paramList.add("");
            }
            if (!parmList.contains("lastfrom")) {
                paramList.add("lastfrom");
                paramList.add("");
            }
            if (!parmList.contains("plat")) {
                paramList.add("plat");
                paramList.add((String) commonParams.get("plat"));
            }
        }
        return paramList.toArray(new String[paramList.size()]);
    }

    private static Map<String, Object> buildMap(Object... args) {
        Map<String, Object> map = new HashMap<>();
        if (args == null) {
            return map;
        }

        if (args.length == 0)
            return map;

        if (args.length % 2 != 0) {
            if (LiveCommonManager.isDebug()) {
                throw new RuntimeException("DataReportingBase.buildMap params's length must be numbers");
            } else {
                return map;
            }
        }

        // Walks whole pairs only, casting each key to String, so a non-String key throws
        // ClassCastException.
        for (int i = 0, len = args.length; i + 1 < len; i += 2) {
            map.put(((String) args[i]).replaceFirst("", ""), args[i + 1]);
        }
        return map;
    }


}
