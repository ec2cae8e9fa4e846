/*
 * Declares the callback through which a requested batch of log models is handed back.
 */
package com.baidu.homework.livecommon.logreport.logcat;

import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;

import java.util.List;

/**
 * 包名 ： com.baidu.homework.livecommon.logreport.logcat
 */

public interface LogCatListener {
    interface Callback2 {
        void onLogsReady(List<LogCatModel> logArray);
    }
}
