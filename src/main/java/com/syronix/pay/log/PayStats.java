/*
 * Opens and stops a LogManager pay session; reportPayOrder stores the session tag that logAndFlush
 * later stops, so they must run in that order.
 */
package com.syronix.pay.log;

import com.syronix.common.logger.config.LogManager;
import com.syronix.pay.PaySdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PayStats {
    public static void reportPayOrder() {
        // A start time of zero or less starts nothing and leaves tag unchanged.
        if (PaySdk.getInstance().getStartTime() > 0) {
            tag = "pay_284532";
            LogManager.getInstance().startLiveSession(tag, PaySdk.getInstance().getStartTime() + "",
                    "284532", "pay_" + currentTimestamp());
        }
    }

    public static void logAndFlush(String msg) {
        PayLogger.logError(msg);
        LogManager.getInstance().stopSessionDelayed(tag, new String[0]);
    }

    private static String tag = "";

    private static String currentTimestamp() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return sdf.format(date);
    }
}
