package com.baidu.homework.livecommon.logreport;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.logreport.logcat.LogCatManager;
import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;

import java.util.HashMap;

/**
 * The live module's report log: each event (page id, event name and key/value pairs) is handed to the log cache
 * as one LogCatModel.
 */
public final class LogReportStats {

    private LogReportStats() {
    }

    /** An event with its pairs (key, value, key, value, ...); a missing value of an odd last key is empty. */
    public static void logEvent(String pid, String event, String... pairs) {
        HashMap<String, String> data = new HashMap<String, String>();
        if (pairs != null) {
            for (int i = 0; i < pairs.length; i += 2) {
                data.put(pairs[i], i + 1 < pairs.length ? pairs[i + 1] : "");
            }
        }
        LogCatManager.getInstance().addLog(new LogCatModel(pid == null ? "" : pid, event == null ? "" : event, data));
    }

    /** A page that has shown: its event, the page and the time from its start in ms. */
    public static void logPageLoad(String event, String page, long startTime) {
        logEvent(page, event, "duration", String.valueOf(System.currentTimeMillis() - startTime));
    }

    /** A failed live API request: its input, the error and the time the request started. */
    public static void logApiException(String input, NetError error, long startTime) {
        logEvent("", "LIVE_API_EXCEPTION", "input", input, "error", String.valueOf(error),
                "startTime", String.valueOf(startTime));
    }

    /** A live API request that has come back, failed (error) or not (null), with its duration in ms. */
    public static void logApiResponse(String input, NetError error, long startTime) {
        logEvent("", "LIVE_API_RESPONSE", "input", input, "success", error == null ? "1" : "0",
                "error", error == null ? "" : String.valueOf(error),
                "duration", String.valueOf(System.currentTimeMillis() - startTime));
    }
}
