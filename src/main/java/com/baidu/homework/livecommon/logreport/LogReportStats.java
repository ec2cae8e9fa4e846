package com.baidu.homework.livecommon.logreport;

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
}
