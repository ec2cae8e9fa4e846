/*
 * Holds process-wide static flags. init marks the SDK started and returns the PaySdk singleton,
 * and isInitialized gates PayManager.startPay. PayManager raises and lowers testMode while a
 * payment runs; it is separate from PaySdk's own test mode.
 */
package com.syronix.pay;

import com.syronix.pay.log.PayLogger;

public class PayCommon {

    private static volatile boolean testMode;
    private static volatile boolean initialized;


    public static PaySdk init() {
        initialized = true;
        PayLogger.logError("paySdk init start");
        return PaySdk.getInstance();
    }

    public static void setTestMode(boolean isTest) {
        testMode = isTest;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static boolean isSdkTestMode() {
        return PaySdk.getInstance().isTestMode();
    }

    /** The start's PaySdkInitTask marks PayGlobals.initialized rather than calling init(). */
    public static boolean isInitialized() {
        return initialized || app.pay.PayGlobals.initialized;
    }

}
