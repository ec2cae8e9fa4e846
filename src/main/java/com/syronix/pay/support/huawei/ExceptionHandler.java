package com.syronix.pay.support.huawei;

import android.app.Activity;

import com.huawei.hms.iap.IapApiException;
import com.syronix.pay.log.PayLogger;

/**
 * Common error handler with some basic logic.
 * Resolve the error by logic in case of exception, e.g. start resolution for result
 */
 public class ExceptionHandler {

    /**
     * Handle the exception that occurred when calling IAP with startActivityForResult
     *
     * @param activity used to start resolution for result
     * @param e the exception occurred when calling IAP
     * @return
     *      the IAP status code for known IAP errors (-1 included),
     *      0 for unknown IAP errors and for exceptions that are not IAP errors
     */
    public static int handleException(Activity activity, Exception e) {
        // Every IAP exception is logged with its status code and message before the switch, so
        // codes that fall to the default branch still leave a trace.
        if (e instanceof IapApiException) {
            IapApiException iapApiException = (IapApiException) e;
            PayLogger.logError("returnCode: " + iapApiException.getStatusCode());
            PayLogger.logError("statusMessage: " + iapApiException.getStatusMessage());
            // Known codes are returned unchanged so callers can branch on the exact IAP status;
            // any code not listed maps to 0, the same value as a non-IAP exception.
            switch (iapApiException.getStatusCode()) {
                case -1:
                    PayLogger.logError("ExceptionHandle order state failed!");
                    return -1;
                case 60005:
                    PayLogger.logError("ExceptionHandle Order state net error!");
                    return 60005;
                case 60000:
                    PayLogger.logError("ExceptionHandle Order has been canceled!");
                    return 60000;
                case 60001:
                    PayLogger.logError("ExceptionHandle Order state param error!");
                    return 60001;
                case 60054:
                    PayLogger.logError("ExceptionHandle Order account area not supported error!");
                    return 60054;
                case 60020:
                    PayLogger.logError("ExceptionHandle Order vr uninstall error!");
                    return 60020;
                case 60053:
                    PayLogger.logError("ExceptionHandle Product consumed error!");
                    return 60053;
                case 60052:
                    PayLogger.logError("ExceptionHandle Product not owned error!");
                    return 60052;
                case 60051:
                    PayLogger.logError("ExceptionHandle Product already owned error!");
                    return 60051;
                // A missing sign-in is resolvable: the resolution is launched with request code
                // 2001, and the caller's onActivityResult must match that code to resume the
                // purchase.
                case 60050: {
                    PayLogger.logError("ExceptionHandle order hwid not login!");
                    IapHelper.startResolution(activity, iapApiException.getStatus(), 2001);

                    return 60050;
                }
                // An unaccepted agreement is also resolved in place, with request code 4005; the
                // status code is still returned so the caller knows the flow was interrupted.
                case 60055: {
                    PayLogger.logError("ExceptionHandle order not accept agreement!");
                    IapHelper.startResolution(activity, iapApiException.getStatus(), 4005);
                    return 60055;
                }
                default:
                    PayLogger.logError("ExceptionHandle Order unknown error!");
                    return 0;
            }
        }
        // Non-IAP exceptions only log their message and return 0.
        PayLogger.logError("ExceptionHandle external error!," + e.getMessage());
        return 0;
    }
}
