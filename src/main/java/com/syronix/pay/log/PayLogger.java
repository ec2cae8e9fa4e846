/*
 * Static logging front end for the pay module: every public method passes its message to writeLog,
 * which sends the message's toString to one shared TagLogger under the fixed tag. logIfDebug
 * writes only while PayCommon reports SDK test mode, and logException writes the text and the
 * stack trace as two separate entries.
 */
package com.syronix.pay.log;

import android.util.Log;

import com.syronix.common.logger.TagLogger;
import com.syronix.pay.PayCommon;

public class PayLogger {
    private final static String TAG = "zyb_pay ";
    private final static String lineSeparator = System.getProperty("line.separator");

    private static boolean debugEnabled = false;
    private static boolean enabled = true;

    /**
     * Built once with the value enabled holds at class load, so later changes to enabled do not
     * reach this logger.
     */
    private final static TagLogger logger = new TagLogger("zyb_pay", enabled);

    private static PayLogger instance;

    public static void logInfo(Object message) {
        writeLog(Log.DEBUG, TAG, message, false);
    }

    public static void logDebug(Object message) {
        writeLog(Log.INFO, TAG, message, false);
    }

    public static void logError(Object message) {
        writeLog(Log.WARN, TAG, message, true);
    }

    public static void logIfDebug(Object message) {
        if (PayCommon.isSdkTestMode()) {
            writeLog(Log.WARN, TAG, message, true);
        }
    }

    public static void logFormatted(String format, Object... args) {
        // String.format runs before logging, so a format that does not match its args throws here
        // and nothing is written.
        writeLog(Log.WARN, TAG, String.format(format, args), true);
    }

    public static void logException(String logText, Throwable e) {
        writeLog(Log.WARN, TAG, logText, true);
        writeLog(Log.WARN, TAG, Log.getStackTraceString(e), true);
    }

    // Priority and option are ignored; every message goes to the shared logger.
    private static void writeLog(
            int priority, final String tag, Object message,
            final boolean checkOption) {
        logger.error(TAG, message.toString());
    }

}
